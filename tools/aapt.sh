#!/bin/bash
# Does for this Maven build what the Android Gradle plugin would do: unpacks the aar
# dependencies onto the class path, makes R (app and library packages) and the resource apk
# with Debian's aapt, and tells Robolectric where they are. pom.xml calls it with "main" in
# generate-sources and with "test" in generate-test-sources.
set -e
cd "$(dirname "$0")/.."
T=$PWD/target
unpack() { # $1 aar folder, $2 class output
  for a in "$1"/*.aar; do
    d="${a%.aar}"; mkdir -p "$d"; unzip -qo "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d "$2"; fi
    done
  done
}
if [ "$1" = test ]; then
  unpack "$T/test-aars" "$T/test-classes"
  exit 0
fi
unpack "$T/aars" "$T/classes"
res=(); pkgs=()
for d in "$T"/aars/*/; do
  [ -d "$d/res" ] || continue
  res+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
mkdir -p "$T/generated-sources/r" src/main/assets
aapt package -f -m -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" --auto-add-overlay \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -A src/main/assets -J "$T/generated-sources/r" -F "$T/resources.ap_"
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<CONF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.kk.over.text.poster.editor
CONF
