#!/bin/bash
# Compile Android resources with aapt (v1) for the app + every unpacked AAR, generate R.java
# (app package + every library package whose classes reference its own R), and put every
# AAR's classes.jar / libs/*.jar contents into target/classes.
set -euo pipefail
B=$1; T=$2
AAR=$T/aar; RES=$T/aar-res; GEN=$T/generated-sources/r; APK=$T/app.apk
# aapt -I: API 33 framework (AndroidManifest.xml + resources.arsc from android-all 13, unpacked by the pom)
FW=$T/framework33.apk
[ -f "$FW" ] || jar cf0M "$FW" -C "$T/framework33" AndroidManifest.xml -C "$T/framework33" resources.arsc
STAMP=$T/aapt.stamp
mkdir -p "$AAR"
for f in "$T"/aars/*.aar; do   # unpack each AAR once
  d="$AAR/$(basename "$f" .aar)"
  [ -d "$d" ] && [ "$d" -nt "$f" ] || { rm -rf "$d"; mkdir -p "$d"; unzip -qo "$f" -d "$d"; }
done
if [ -f "$STAMP" ] && [ -z "$(find "$B/src/main/res" "$B/src/main/AndroidManifest.xml" "$AAR" "$0" -newer "$STAMP" -print -quit)" ]; then
  echo "aapt: up to date"; exit 0
fi
rm -rf "$RES" "$GEN"; mkdir -p "$RES" "$GEN" "$T/classes"
S=(); PKGS=()
for d in "$AAR"/*/; do
  n=$(basename "$d")
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  if [ -f "$d/classes.jar" ]; then
    unzip -qo "$d/classes.jar" -d "$T/classes" -x 'META-INF/*' 2>/dev/null || true
    # library needs an R class if its bytecode references <pkg>/R or <pkg>/R$...
    p=${pkg//.//}
    if (set +o pipefail; unzip -p "$d/classes.jar" '*.class' 2>/dev/null | grep -aqE "$p/R[\$;]"); then PKGS+=("$pkg"); fi
  fi
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/classes" -x 'META-INF/*' 2>/dev/null || true; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    cp -r "$d/res" "$RES/$n"
    S+=(-S "$RES/$n")
  fi
done
# --- workarounds for library resources that aapt v1 and the API 33 framework cannot take ---
# resource dirs for API > 33 may use framework resources unknown to the API 33 framework: drop them
for q in "$RES"/*/*-v[0-9]*; do v=${q##*-v}; [ "${v//[!0-9]/}" -gt 33 ] && rm -rf "$q"; done
# aapt2-only syntax -> aapt v1 syntax
java "$B/tools/FixRes.java" "$RES"
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | grep -vx 'com.elvora.myplayer' | paste -sd: -)
set -x
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$B/src/main/AndroidManifest.xml" \
  -S "$B/src/main/res" "${S[@]}" \
  -I "$FW" \
  -J "$GEN" --extra-packages "$EXTRA" \
  -F "$APK"
set +x
touch "$STAMP"
