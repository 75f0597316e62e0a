#!/usr/bin/env bash
# Runs Debian's aapt over the app's res and each unpacked AAR's res: R.java for the app, for the
# second R package the code uses, and for every library package with an R.txt; and the resource
# apk that Robolectric reads. Usage: aapt.sh <aar dir> <generated sources dir> <resource apk>
set -euo pipefail
aars="$1"; gen="$2"; apk="$3"
base="$(cd "$(dirname "$0")/.." && pwd)"
args=(-S "$base/src/main/res")
pkgs="com.yiduiyifudao.app.android"
for d in "$aars"/*/; do
  [ -d "$d/res" ] && args+=(-S "$d/res")
  if [ -f "$d/R.txt" ] && [ -f "$d/AndroidManifest.xml" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
    [ -n "$p" ] && pkgs="$pkgs:$p"
  fi
done
mkdir -p "$gen"
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$base/src/main/AndroidManifest.xml" "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$gen" -F "$apk" --extra-packages "$pkgs"
