#!/bin/sh
# Build step run by Maven (generate-sources): unpacks the AARs that the dependency plugin copied
# (their classes onto the main or test class path, their res/ for aapt), then runs Debian's aapt,
# which writes com.pelsatra.app.R and the libraries' R classes and the resource APK that
# Robolectric reads through com/android/tools/test_config.properties.
set -e
target=$(cd "$1" && pwd)
base=$(pwd)
aars=$target/aar
gen=$target/generated-sources/r
framework=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f $framework ] || { echo "needs Debian's aapt and android-framework-res (apt-get install aapt android-framework-res)" >&2; exit 1; }

unpack() { # unpack <dir of .aar files> <classes dir>
	mkdir -p "$2"
	for f in "$1"/*.aar; do
		[ -f "$f" ] || continue
		d=$aars/x/$(basename "$f" .aar)
		rm -rf "$d"; mkdir -p "$d"
		(cd "$d" && unzip -oq "$f" classes.jar AndroidManifest.xml 'res/*' 2>/dev/null || true)
		if [ -f "$d/classes.jar" ]; then unzip -oq "$d/classes.jar" -d "$2" -x 'META-INF/*' || [ $? -eq 11 ]; fi
	done
}
unpack "$aars/main" "$target/classes"
unpack "$aars/test" "$target/test-classes"

res=""; packages=""
for f in "$aars"/main/*.aar; do
	d=$aars/x/$(basename "$f" .aar)
	[ -d "$d/res" ] && [ -n "$(ls "$d/res")" ] || continue
	res="$res -S $d/res"
	p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
	packages="$packages${packages:+:}$p"
done

rm -rf "$gen"; mkdir -p "$gen"
aapt package -f -m --auto-add-overlay -J "$gen" -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" $res \
	-I $framework ${packages:+--extra-packages $packages} -F "$target/resources.ap_"

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.pelsatra.app
PROPS
