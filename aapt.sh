#!/bin/bash
# Unpacks the AARs that Maven copied to target/aars onto the class path and makes the R classes with aapt.
set -e
T=target; mkdir -p $T/classes $T/generated-sources/r
RES=(); PKGS=()
for a in $T/aars/*.aar; do
  d=$T/aar/$(basename "$a" .aar); mkdir -p "$d"
  (cd "$d" && jar xf "../../../$a")
  [ -f "$d/classes.jar" ] && (cd $T/classes && jar xf "../../$d/classes.jar")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES+=(-S "$d/res")
    PKGS+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1))
  fi
done
rm -rf $T/classes/META-INF
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml \
  -S src/main/res "${RES[@]}" $([ -d src/main/assets ] && echo -A src/main/assets) -I /usr/share/android-framework-res/framework-res.apk \
  -F $T/resources.ap_ ${EXTRA:+--extra-packages $EXTRA}
