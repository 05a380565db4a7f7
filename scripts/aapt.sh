#!/bin/bash
# aapt.sh <basedir> <targetdir>: the app's res + each unpacked AAR's res -> targetdir/oa.ap_,
# and R.java for the app package plus every AAR package that has symbols (non-empty R.txt).
set -euo pipefail
B=$1; T=$2; res=(); pkgs=()
for d in "$T"/aar/*; do
  if [ -d "$d/res" ] && [ -n "$(find "$d/res" -type f)" ]; then res+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"); fi
done
mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay -M "$B/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk -S "$B/src/main/res" "${res[@]}" \
  --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)" \
  -J "$T/generated-sources/r" -F "$T/oa.ap_"
