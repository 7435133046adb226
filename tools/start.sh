#!/bin/sh
# Starts the app: the stand-in WMS server over the data folder given (default stubs/wms-data) and the launcher
# Activity under Robolectric, and prints what the main screen shows.
set -e
cd "$(dirname "$0")/.."
data=$(cd "${1:-stubs/wms-data}" && pwd)
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
	apt-get update -qq && apt-get install -y -qq aapt android-framework-res
fi
mvn -B -q -ntp test -Dtest=com.pelsatra.Start -Dsurefire.failIfNoSpecifiedTests=false -Dwms.data="$data" \
	-DtrimStackTrace=true -Dsurefire.useFile=false
