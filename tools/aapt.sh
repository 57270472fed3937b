#!/usr/bin/env bash
# Unpacks the AAR dependencies (their classes.jar into the class folders) and makes R and the
# resource APK that Robolectric reads, with Debian's aapt. Argument: the build directory.
set -euo pipefail
T=$1
cd "$(dirname "$0")/.."
rm -rf "$T/aar-x" "$T/generated-sources/r"
mkdir -p "$T/aar-x" "$T/generated-sources/r" "$T/classes" "$T/test-classes"
RES=() PKGS=()
unpack() { # aar, class folder
  local d="$T/aar-x/$(basename "$1" .aar)"
  unzip -q -o "$1" -d "$d"
  unzip -q -o "$d/classes.jar" -d "$2"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$2"; done
  if [ -d "$d/res" ] && [ "$2" = "$T/classes" ]; then
    RES+=(-S "$d/res")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
  fi
}
for a in "$T"/aar/*.aar; do unpack "$a" "$T/classes"; done
for a in "$T"/aar-test/*.aar; do [ -f "$T/aar/${a##*/}" ] || unpack "$a" "$T/test-classes"; done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${RES[@]}" \
  --extra-packages "$(IFS=:; echo "${PKGS[*]}")" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
