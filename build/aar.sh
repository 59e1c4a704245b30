#!/usr/bin/env bash
# Build step run by Maven in generate-sources (see pom.xml). Maven puts no AAR on a class path, so
# this unpacks each AAR's classes into target/classes (test AARs into target/test-classes), builds
# assets/databases/item.db from src/main/db/item.sql, and runs Debian's aapt: R classes for the app
# and every library package, and the resource package that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
fw=/usr/share/android-framework-res/framework-res.apk
rm -rf "$t/aar" "$t/generated-sources/r" "$t/generated-assets"
mkdir -p "$t/aar" "$t/classes" "$t/test-classes" "$t/generated-sources/r" \
         "$t/generated-assets/databases" "$t/generated-test-resources/com/android/tools"

res=(-S src/main/res)
pkgs=()
unpack() { # $1 aar, $2 folder, $3 class output
    unzip -qo "$1" -d "$2"
    [ -f "$2/classes.jar" ] && unzip -qo "$2/classes.jar" -d "$3"
    for j in "$2"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$3"; done
    if [ -d "$2/res" ]; then res+=(-S "$2/res"); fi
    if [ -s "$2/R.txt" ]; then
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$2/AndroidManifest.xml" | head -n 1)")
    fi
}
n=0
IFS=: read -r -a main <<< "$(cat $t/aars.txt)"
for a in "${main[@]}"; do n=$((n + 1)); unpack "$a" "$t/aar/$n" "$t/classes"; done
IFS=: read -r -a all <<< "$(cat $t/all-aars.txt)"
for a in "${all[@]}"; do
    case ":$(cat $t/aars.txt):" in *":$a:"*) continue;; esac
    n=$((n + 1)); unpack "$a" "$t/aar/$n" "$t/test-classes"
done

sqlite3 "$t/generated-assets/databases/item.db" < src/main/db/item.sql

aapt package -f --auto-add-overlay -I "$fw" -M src/main/AndroidManifest.xml "${res[@]}" \
    -A src/main/assets -A "$t/generated-assets" -J "$t/aar" -F "$t/app.ap_"
# Debian's aapt writes every R.java to the same file, so each library package gets a copy of the
# app's R (the same ids, as --extra-packages would give).
for p in com.weltavan.weltavan "${pkgs[@]}"; do
    mkdir -p "$t/generated-sources/r/${p//.//}"
    sed "s/^package .*;/package $p;/" "$t/aar/R.java" > "$t/generated-sources/r/${p//.//}/R.java"
done
echo "android_resource_apk=$(pwd)/$t/app.ap_" \
    > "$t/generated-test-resources/com/android/tools/test_config.properties"
