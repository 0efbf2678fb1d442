#!/bin/bash
# Unpacks the AARs that copy-dependencies put in target/aar and makes R for the app and the libraries with aapt.
set -e
cd target
res=()
pkgs=()
for scope in compile runtime test; do
    for aar in aar/$scope/*.aar; do
        [ -e "$aar" ] || continue
        dir=aar/x/$(basename "$aar" .aar)
        mkdir -p "$dir"
        (cd "$dir" && jar xf "../../../$aar")
        out=classes
        [ $scope = test ] && out=test-aar-classes
        mkdir -p $out
        (cd $out && jar xf "../$dir/classes.jar")
        [ $scope = test ] && continue
        [ -d "$dir/res" ] && res+=(-S "target/$dir/res")
        pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml"))
    done
done
cd ..
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J target/generated-sources/r -F target/resources.ap_
