#!/usr/bin/env bash
# Puts the AARs that Maven copied to target/aars/<main|test> to work: their classes.jar (and
# libs/*.jar) unpacked into the class output, and for main one aapt run over the app's res and
# every AAR's res, making the R classes and the resource apk that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
kind=$1
out=target/classes; [ "$kind" = test ] && out=target/test-classes
mkdir -p "$out" target/aar-res
res_args=(); packages=()
for aar in target/aars/"$kind"/*.aar; do
  # The test copy holds the main AARs too: only the test-only ones go to test-classes.
  [ "$kind" = test ] && [ -f "target/aars/main/$(basename "$aar")" ] && continue
  dir=target/aar-res/$(basename "$aar" .aar)
  rm -rf "$dir"; mkdir -p "$dir"
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
  done
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
[ "$kind" = main ] || exit 0
gen=target/generated-sources/r
mkdir -p "$gen"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -I /usr/share/android-framework-res/framework-res.apk \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A src/main/assets \
  --extra-packages "$extra" -J "$gen" -F target/app-res.apk
mkdir -p target/test-classes/com/android/tools
cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/target/app-res.apk
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.jm.birthday.photoframe.photoeditor
PROPS
