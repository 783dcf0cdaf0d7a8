/*
 * Holds one pass template's identifiers, texts and colours, which activate fills from a config
 * map. Until then it is the sample template acme/festival_vip with everything else empty.
 */
package com.dorritro.evntzapp.nfc.apple;

import java.util.Map;

/**
 * Starts as the acme/festival_vip template with every other field empty. These defaults hold until
 * activate runs, and activate replaces all twelve fields at once.
 */
public class PassTemplateResource {

	/**
	 * Tenant and name together make the registry key: tenant + "/" + name, for example
	 * "acme/festival_vip". Changing either after the template is added leaves it stored under the
	 * old key.
	 */
	private String tenant = "acme";
	private String name = "festival_vip";
	/**
	 * The other fields default to an empty string rather than null, but only until activate runs.
	 */
	private String passTypeIdentifier = "";
	private String teamId = "";
	private String organizationName = "";
	private String description = "";
	private String logoText = "";
	private String foregroundColor = "";
	private String backgroundColor = "";
	private String labelColor = "";
	private String webUrl = "";
	private String authenticationToken = "";

	/**
	 * Every field is reassigned from the map, so a missing key sets that field to null, not back
	 * to its default. For example, a config without "web_url" makes getWebUrl return null. Fields
	 * are assigned top to bottom. A value that is not a String throws ClassCastException partway,
	 * leaving the earlier fields already replaced. A null map throws before anything changes.
	 */
	public void activate(Map<String, Object> config) {
		this.tenant = (String) config.get("tenant");
		this.name = (String) config.get("name");
		this.passTypeIdentifier = (String) config.get("pass_type_identifier");
		this.teamId = (String) config.get("team_id");
		this.organizationName = (String) config.get("organization_name");
		this.description = (String) config.get("description");
		this.logoText = (String) config.get("logo_text");
		this.foregroundColor = (String) config.get("foreground_color");
		this.backgroundColor = (String) config.get("background_color");
		this.labelColor = (String) config.get("label_color");
		this.webUrl = (String) config.get("web_url");
		this.authenticationToken = (String) config.get("authentication_token");
	}

	public String getTenant() {
		return tenant;
	}

	public String getName() {
		return name;
	}

	public String getPassTypeIdentifier() {
		return passTypeIdentifier;
	}

	public String getTeamId() {
		return teamId;
	}

	public String getOrganizationName() {
		return organizationName;
	}

	public String getDescription() {
		return description;
	}

	public String getLogoText() {
		return logoText;
	}

	public String getForegroundColor() {
		return foregroundColor;
	}

	public String getBackgroundColor() {
		return backgroundColor;
	}

	public String getLabelColor() {
		return labelColor;
	}

	public String getWebUrl() {
		return webUrl;
	}

	public String getAuthenticationToken() {
		return authenticationToken;
	}
}
