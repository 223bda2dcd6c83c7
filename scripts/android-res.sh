#!/bin/bash
# Resource step of the build: puts the classes of the support AARs on the class path and compiles the
# app's resources together with theirs through Debian's aapt, giving R.java (app and library packages)
# and the resource apk that Robolectric loads (named in com/android/tools/test_config.properties).
# Usage: android-res.sh <build dir>
set -e
out=$(realpath -m "$1")
root=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$out/aar" "$out/generated-sources/r"
mkdir -p "$out/aar" "$out/generated-sources/r" "$out/classes" "$out/test-classes/com/android/tools" "$out/assets"
res=(-S "$root/src/main/res")
packages=()
for kind in aars aars-test; do
    target=classes
    [ "$kind" = aars-test ] && target=test-classes
    for aar in "$out/$kind"/*.aar; do
        [ -e "$aar" ] || continue
        dir="$out/aar/$(basename "$aar" .aar)"
        mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -e "$jar" ] && unzip -qo "$jar" -d "$out/$target"
        done
        [ -d "$dir/res" ] && res+=(-S "$dir/res")
        packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    done
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -J "$out/generated-sources/r" -M "$root/src/main/AndroidManifest.xml" \
    "${res[@]}" --extra-packages "$extra" -I "$framework" -F "$out/resources.apk"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.apk
android_merged_assets=$out/assets
android_custom_package=drabeto.forests.burning.bright
PROPS
