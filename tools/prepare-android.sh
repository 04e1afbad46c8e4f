#!/usr/bin/env bash
# Unpacks the AARs onto the class path and makes R and the resources apk with Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes $T/aar $T/generated-sources/r $T/robolectric $T/test-config/com/android/tools
unpack() { # dir-of-aars class-output
  for a in "$1"/*.aar; do
    [ -e "$a" ] || continue
    n=$(basename "$a" .aar); d=$T/aar/$n
    if [ ! -d "$d" ]; then
      mkdir -p "$d"; unzip -qo "$a" -d "$d"
      [ -f "$d/classes.jar" ] && { unzip -qo "$d/classes.jar" -d "$2" -x 'META-INF/*' || true; }
      for j in "$d"/libs/*.jar; do [ -e "$j" ] && { unzip -qo "$j" -d "$2" -x 'META-INF/*' || true; }; done
      if [ -d "$d/res" ]; then
        rm -rf "$d"/res/*-v3[1-9]* "$d"/res/*-v[4-9][0-9]*
        find "$d/res" -name '*.xml' -print0 | xargs -0 -r perl -0pi -e '
          s/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="$1"/g;
          s/<attr name="(android:[^"]*)" format="[^"]*"/<attr name="$1"/g;
          s/<id name="([^"]*)"\s*\/>/<item type="id" name="$1"\/>/g;
          s/<dimen name="([^"]*)">(-?[0-9.]+%)<\/dimen>/<item name="$1" type="dimen" format="fraction">$2<\/item>/g;
          s/<attr name="android:lStar"\s*\/>//g;
          s/\s*android:lStar="[^"]*"//g; s/<item name="android:lStar">[^<]*<\/item>//g;'
        find "$d/res" -path '*layout*' -name '*.xml' -print0 | xargs -0 -r perl -pi -e 's/"\@id\//"\@+id\//g'
        if grep -rlq '<macro ' "$d/res"; then
          find "$d/res" -name '*.xml' -print0 | xargs -0 perl -0 -e '
            my %m; my @f = @ARGV;
            for my $f (@f) { open my $h, "<", $f; local $/; my $t = <$h>; $m{$1} = $2 while $t =~ /<macro name="([^"]+)">([^<]*)<\/macro>/g; }
            for my $f (@f) { open my $h, "<", $f; local $/; my $t = <$h>; close $h; my $o = $t;
              $t =~ s/\@macro\/([A-Za-z0-9_.]+)/$m{$1}/g; $t =~ s/\s*<macro name="[^"]+">[^<]*<\/macro>//g;
              if ($t ne $o) { open my $w, ">", $f; print $w $t; } }'
        fi
      fi
    fi
  done
}
unpack $T/aars $T/aar-classes
mkdir -p $T/aar-classes; cp -r $T/aar-classes/. $T/classes/
unpack $T/test-aars $T/test-aar-classes
mkdir -p $T/test-aar-classes $T/test-classes; cp -r $T/test-aar-classes/. $T/test-classes/
S=(-S src/main/res); P=()
for a in $T/aars/*.aar; do
  n=$(basename "$a" .aar); d=$T/aar/$n
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then S+=(-S "$d/res"); fi
  p=$(perl -ne 'print $1 if /package="([^"]+)"/' "$d/AndroidManifest.xml")
  [ -n "$p" ] && P+=("$p")
done
EXTRA=$(IFS=:; echo "${P[*]}")
A=(); [ -d src/main/assets ] && A=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -I $FW "${S[@]}" \
  --custom-package com.lorlarel.momi --extra-packages "$EXTRA" "${A[@]}" -J $T/generated-sources/r -F $T/robolectric/resources.ap_
find $T/generated-sources/r -name R.java -print0 | xargs -0 perl -0pi -e 's/(public static (?:final )?int ColorStateListItem_lStar\s*=\s*([^;]+);)/$1\n        public static int ColorStateListItem_android_lStar=$2;/'
cp src/main/AndroidManifest.xml $T/robolectric/AndroidManifest.xml
R=$(cd $T/robolectric && pwd)
printf 'android_resource_apk=%s/resources.ap_\nandroid_merged_manifest=%s/AndroidManifest.xml\nandroid_custom_package=com.lorlarel.momi\n' "$R" "$R" > $T/test-config/com/android/tools/test_config.properties
