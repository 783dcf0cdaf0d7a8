package com.dorritro.evntzapp.nfc.apple.api;

import com.dorritro.evntzapp.api.PassContent;

public interface PassManagerInterface {

	public void updatePass(String tenant, PassContent updatedPass);
}
