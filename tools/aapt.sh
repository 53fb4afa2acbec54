#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aar and runs Debian's aapt over the app's
# resources and the libraries' ones: R.java for com.chatroom.k8 and every library package,
# and target/resources.ap_ for Robolectric. Skipped when nothing changed.
set -euo pipefail
framework="$1"
cd "$(dirname "$0")/.."
aar=target/aar
out=target/generated-sources/r
apk=target/resources.ap_
for f in "$aar"/*.aar; do
  d="${f%.aar}"
  if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"
    (cd "$d" && jar xf "../$(basename "$f")")
  fi
done
if [ -f "$apk" ] && [ -z "$(find src/main/res src/main/AndroidManifest.xml src/main/assets "$aar" tools/aapt.sh -newer "$apk" 2>/dev/null | head -1)" ]; then
  exit 0
fi
res=(-S src/main/res)
pkgs=()
for d in "$aar"/*/; do
  case "$(basename "$d")" in androidx.*) continue ;; esac
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
rm -rf "$out"; mkdir -p "$out"
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
  "${res[@]}" "${assets[@]}" -J "$out" --custom-package com.chatroom.k8 --extra-packages "$extra" -F "$apk"
