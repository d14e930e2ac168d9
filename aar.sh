#!/bin/sh
# Run by exec-maven-plugin in phase initialize, after dependency:copy-dependencies has
# copied every AAR to target/aar/<scope>/. Unpacks each AAR, unzips its classes into
# target/classes (target/test-classes for test scope), and runs aapt once: R.java for
# the app and for every AAR package with resources, and the resource APK target/app.ap_.
set -e
cd target
pkgs=
for a in aar/*/*.aar; do
  d=${a%.aar}; rm -rf "$d"; unzip -qo "$a" -d "$d"
  case $a in aar/test/*) out=test-classes ;; *) out=classes ;; esac
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $out; done
  if [ $out = classes ] && [ -d "$d/res" ]; then
    # aapt (v1) does not know aapt2's <id name=".."/>; it wants <item type="id" name=".."/>
    find "$d/res" -path '*/values*/*.xml' -exec sed -i 's/<id name=/<item type="id" name=/' {} +
    set -- "$@" -S "$d/res"
    pkgs=$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")
  fi
done
mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "$@" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "${pkgs#:}" \
  -J generated-sources/r -F app.ap_
