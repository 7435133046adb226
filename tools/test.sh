#!/bin/sh
# Builds the app and runs its tests on a clean checkout: installs Debian's aapt and framework
# resources when they are missing, then runs Maven.
set -e
cd "$(dirname "$0")/.."
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
	apt-get update -qq && apt-get install -y -qq aapt android-framework-res
fi
mvn -B -ntp test "$@"
