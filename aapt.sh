#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts the classes of the AARs on the class paths and has
# Debian's aapt make R.java and the resources apk from the app's res and the AARs' res.
set -euo pipefail
target=$1
mkdir -p "$target/classes" "$target/test-classes" "$target/tmp" "$target/generated-sources/aapt"
res=()
packages=()
for kind in app test; do
    classes=$target/classes
    [ "$kind" = test ] && classes=$target/test-classes
    for aar in "$target/aars/$kind"/*.aar; do
        dir=$target/aars/unpacked/$(basename "$aar" .aar)
        mkdir -p "$dir"
        (cd "$dir" && jar xf "$aar")
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            if [ -f "$jar" ]; then (cd "$classes" && jar xf "$jar"); fi
        done
        if [ "$kind" = app ]; then
            if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
            if [ -s "$dir/R.txt" ]; then
                packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
            fi
        fi
    done
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J "$target/generated-sources/aapt" -F "$target/resources.ap_"
