#!/bin/bash
# Links the app's resources with those of its AAR libraries: R.java for every package, and the resource APK Robolectric reads.
# Libraries built on the old support library go through Jetifier first, as the Android build does.
set -e
t=target; a=$t/aar; mkdir -p $a
for f in $t/aars/library-3.1.0.aar $t/aars/library-1.2.4.aar; do
  [ -f "$f.jetified" ] || { java -cp "$t/jetifier/*" jetify.java "$f" "$f.tmp.aar"; mv "$f.tmp.aar" "$f"; touch "$f.jetified"; }
done
for f in $t/aars/*.aar; do n=$(basename "$f" .aar); [ -d $a/$n ] || unzip -qo "$f" -d $a/$n; done
grep -rl "<id " $a/*/res 2>/dev/null | xargs -r sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g'
args=(); pk=()
for d in $a/*/; do [ -d "$d/res" ] && { args+=(-S "$d/res"); pk+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"); }; done
mkdir -p $t/generated-sources/r
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/resources.ap_ --extra-packages "$(IFS=:; echo "${pk[*]}")"
for j in $a/*/classes.jar; do unzip -qo "$j" -d $t/classes -x 'META-INF/*'; done
mkdir -p $t/classes/com/android/tools
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_merged_assets=%s\nandroid_custom_package=at.garrador.jagdverband.jagdverband\n' "$PWD/src/main/AndroidManifest.xml" "$PWD/$t/resources.ap_" "$PWD/src/main/assets" > $t/classes/com/android/tools/test_config.properties
