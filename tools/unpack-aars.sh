#!/usr/bin/env bash
# Run by the build in generate-sources. Puts the classes of the AARs that copy-dependencies left in
# target/aar into target/classes, has Debian's aapt make the R classes and the resource package from
# the app's res and theirs, and tells Robolectric where the manifest and that package are.
set -euo pipefail
t=target
mkdir -p "$t/classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
res=(-S src/main/res)
packages=()
for aar in "$t"/aar/*.aar; do
  dir="${aar%.aar}"
  rm -rf "$dir"
  unzip -q "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$t/classes" -x 'META-INF/*'
  done
  if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
    res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J "$t/generated-sources/r" -F "$t/resources.ap_"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' \
  "$PWD/src/main/AndroidManifest.xml" "$PWD/$t/resources.ap_" \
  > "$t/test-classes/com/android/tools/test_config.properties"
