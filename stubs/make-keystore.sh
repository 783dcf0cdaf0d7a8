#!/usr/bin/env bash
# Stand-in for the Apple-issued pass certificate: makes a self-signed signing keystore and an
# intermediate certificate under root/resources when they are missing. Not for real devices.
set -euo pipefail
cd "$(dirname "$0")/.."
dir=root/resources
mkdir -p "$dir"
if [ ! -f "$dir/EvntzAppApplePass.p12" ] || [ ! -f "$dir/AppleWWDRCAG4.cer" ]; then
	rm -f "$dir/EvntzAppApplePass.p12" "$dir/AppleWWDRCAG4.cer"
	keytool -genkeypair -alias pass -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=Pass Type ID stand-in" \
		-storetype PKCS12 -keystore "$dir/EvntzAppApplePass.p12" -storepass '<KEYSTORE_PASSWORD>' -keypass '<KEYSTORE_PASSWORD>'
	keytool -exportcert -rfc -alias pass -keystore "$dir/EvntzAppApplePass.p12" -storepass '<KEYSTORE_PASSWORD>' -file "$dir/AppleWWDRCAG4.cer"
fi
