#!/usr/bin/env bash
# Build step run by Maven: unpacks the AARs copied to target/aars/<scope> onto the class path
# (their classes.jar and libs/*.jar) and, for main, makes R.java and the resource package with
# Debian's aapt from src/main/res, the manifest and the AARs' resources.
set -euo pipefail
cd "$(dirname "$0")/.."
scope=$1
target=$PWD/target
out=$target/classes
[ "$scope" = test ] && out=$target/test-classes
mkdir -p "$out"
res=()
pkgs=()
for aar in "$target/aars/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    [ "$scope" = test ] && [ -e "$target/aars/main/$name.aar" ] && continue
    dir=$target/aars/$scope/$name
    rm -rf "$dir" && mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -e "$j" ] && (cd "$out" && jar xf "$j")
    done
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
        pkgs+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)")
    fi
done
[ "$scope" = main ] || exit 0
mkdir -p "$target/generated-sources/r" "$target/android"
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" ${extra:+--extra-packages "$extra"} \
    --output-text-symbols "$target/android" -F "$target/android/resources.ap_"
