#!/usr/bin/env bash
# Maven's generate-sources step: unpacks the AARs that the dependency plugin copied to target/aars
# (classes into target/classes or target/test-classes) and runs Debian's aapt over the app's resources
# and theirs, making R.java for every package and the resource apk that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")"
T=target
mkdir -p "$T/generated-sources/r" "$T/classes" "$T/test-classes" "$T/tmp" "$T/aars/unpacked"

res_args=(-S src/main/res)
packages=(net.obtatia.common)
unpack() { # aar, class folder
  local name dir pkg
  name=$(basename "$1" .aar)
  dir="$T/aars/unpacked/$name"
  rm -rf "$dir" && mkdir -p "$dir"
  unzip -qo "$1" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    packages+=("$pkg")
  fi
}
for aar in "$T"/aars/main/*.aar; do unpack "$aar" "$T/classes"; done
for aar in "$T"/aars/test/*.aar; do [ -f "$T/aars/main/$(basename "$aar")" ] || unpack "$aar" "$T/test-classes"; done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  "${res_args[@]}" \
  -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" \
  -J "$T/generated-sources/r" \
  -F "$T/resources.ap_"
