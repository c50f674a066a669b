#!/usr/bin/env bash
# Runs Debian's aapt for the build: app.filebrowser.R and the resource package that Robolectric
# loads, then the sample folder of .apk files that the start scans by default.
# Usage: aapt.sh FRAMEWORK_RES_APK TARGET_DIR
set -euo pipefail
cd "$(dirname "$0")"
framework=$1
target=$2
mkdir -p "$target/generated-sources/aapt" "$target/sample/sub"
aapt package -f -m -M src/main/AndroidManifest.xml -S src/main/res -I "$framework" \
  -J "$target/generated-sources/aapt" --custom-package app.filebrowser -F "$target/resources.ap_"

# file in the sample folder, its package, its version, its label
while read -r file package version label; do
  mkdir -p "$target/sample-manifests/$package"
  manifest="$target/sample-manifests/$package/AndroidManifest.xml"
  cat > "$manifest" <<XML
<manifest xmlns:android="http://schemas.android.com/apk/res/android"
    package="$package" android:versionName="$version">
  <application android:label="$label"/>
</manifest>
XML
  aapt package -f -M "$manifest" -I "$framework" -F "$target/sample/$file"
done <<LIST
own.apk galtanix.apps.apkinstaller 1.0 APK files
sub/notes.apk org.example.notes 2.1 Notes
CLOCK.APK org.example.clock 3.0.5 Clock with alarms, timers and a world map
LIST
echo "not a package" > "$target/sample/.apk"
echo "not an apk" > "$target/sample/readme.txt"
