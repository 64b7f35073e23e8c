#!/usr/bin/env bash
# Android build step run by Maven in generate-sources: unpacks the AARs that Maven resolved (their classes into
# target/classes, test-only ones into target/test-classes), compiles src/main/res with Debian's aapt into R.java
# (the app's and each library's) and target/resources.ap_, and tells Robolectric where they are.
# Usage: build/android-resources.sh <framework-res.apk> <build folder>
set -euo pipefail
framework=$1
target=$2
aars=$target/aars
rm -rf "$aars" "$target/generated-sources/r"
mkdir -p "$aars" "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

paths() { tr ':' '\n' < "$1"; echo; }
runtime=$(paths $target/aar-runtime.txt)
res_args=()
packages=()
n=0
unpack() { # <aar> <classes folder>
    n=$((n + 1))
    local dir=$aars/$n
    unzip -q -o "$1" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$2"
    for jar in "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$2"
    done
    if [ -d "$dir/res" ]; then res_args+=(-S "$dir/res"); fi
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
}
while read -r aar; do
    [ -n "$aar" ] && unpack "$aar" "$target/classes"
done <<< "$runtime"
while read -r aar; do
    [ -n "$aar" ] && ! grep -qxF "$aar" <<< "$runtime" && unpack "$aar" "$target/test-classes"
done <<< "$(paths $target/aar-test.txt)"

extra=$(IFS=:; echo "${packages[*]}")
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_" -S src/main/res "${res_args[@]}" \
    "${assets[@]}" --extra-packages "$extra"

root=$(pwd)
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.af.benchaf
PROPS
