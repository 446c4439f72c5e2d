#!/usr/bin/env bash
# Run by Maven (generate-sources): puts the AARs' classes on the class paths, then has Debian's aapt
# build R and the resource package that Robolectric loads, from src/main/res and the AARs' res.
set -euo pipefail
T=target
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/aar" "$T/aar-assets" "$T/generated-sources/r"
res_args=()
packages=()
for aar in "$T"/aar-files/main/*.aar "$T"/aar-files/test/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$T/aar/$name"
  case "$aar" in */test/*) [ -d "$dir" ] && continue; out="$T/test-classes" ;; *) out="$T/classes" ;; esac
  rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
  done
  [ "$out" = "$T/classes" ] || continue
  [ -d "$dir/assets" ] && cp -r "$dir/assets/." "$T/aar-assets/"
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
  if [ -d "$dir/res" ]; then
    # aapt 1 reads neither <id name=".."/> nor format= on android: attributes in a styleable,
    # and wants every id of R.txt declared before an @+id uses it.
    find "$dir/res" -name '*.xml' -path '*/values*' -exec sed -i \
      -e 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#\(<attr name="android:[^"]*"\)[[:space:]]*format="[^"]*"#\1#g' \
      -e 's#<attr format="[^"]*" \(name="android:\)#<attr \1#g' {} +
    mkdir -p "$dir/res/values"
    { echo '<resources>'
      sed -n 's/^int id \([A-Za-z0-9_]*\) .*/<item type="id" name="\1"\/>/p' "$dir/R.txt" 2>/dev/null || true
      echo '</resources>'; } > "$dir/res/values/zz_aar_ids.xml"
    res_args+=(-S "$dir/res")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A "$T/aar-assets" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/generated-sources/r" --extra-packages "$extra" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=ke.co.inclusion.songbook
P
