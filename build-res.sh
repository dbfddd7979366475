#!/usr/bin/env bash
# Run by Maven at generate-sources, after maven-dependency-plugin has copied the AARs to target/aar:
#  1. unzips each AAR and puts its classes into target/classes (on the compile and test class paths);
#  2. aapt merges src/main/res with the AARs' res into target/resources.ap_ and writes the libraries'
#     R classes; the app's own R is the committed R.java, its ids pinned by res/values/public.xml;
#  3. writes com/android/tools/test_config.properties for Robolectric.
# Needs Debian's aapt and android-framework-res, installed here when missing and running as root.
set -euo pipefail
cd "$(dirname "$0")"
BASE=$PWD
T=$BASE/target
FW=/usr/share/android-framework-res/framework-res.apk
MANIFEST=$BASE/src/main/AndroidManifest.xml

if ! command -v aapt >/dev/null || [ ! -f "$FW" ]; then
  if [ "$(id -u)" = 0 ]; then
    apt-get update -q >&2 && DEBIAN_FRONTEND=noninteractive apt-get install -y -q aapt android-framework-res >&2
  else
    echo "build-res.sh: needs apt-get install -y aapt android-framework-res" >&2; exit 1
  fi
fi

rm -rf "$T/aar-x" "$T/r-src"
mkdir -p "$T/aar-x" "$T/r-src" "$T/classes" "$T/test-classes/com/android/tools"
RES_ARGS=(-S "$BASE/src/main/res")
PKGS=()
for aar in "$T"/aar/*.aar; do
  d=$T/aar-x/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qqo "$jar" -d "$T/classes"; fi
  done
  PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  if [ -d "$d/res" ]; then
    # aapt v1 knows neither aapt2's <id name="x"/> nor android:lStar (API 31; framework-res is 29)
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]+)"[[:space:]]*/>#<item name="\1" type="id"/>#g' \
      -e '/<attr name="android:lStar"[[:space:]]*\/>/d' {} +
    RES_ARGS+=(-S "$d/res")
  fi
done

aapt package -f -m --auto-add-overlay --no-crunch -M "$MANIFEST" "${RES_ARGS[@]}" -I "$FW" \
  -F "$T/resources.ap_" -J "$T/r-src" --extra-packages "$(IFS=:; echo "${PKGS[*]}")"
rm -f "$T/r-src/com/company/firetech/R.java" "$T/classes/META-INF/MANIFEST.MF"
find "$T/r-src" -name R.java > "$T/r-src/files.txt"
javac -nowarn -encoding UTF-8 -d "$T/classes" @"$T/r-src/files.txt"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$T/resources.ap_
android_merged_assets=$BASE/src/main/assets
android_custom_package=com.company.firetech
PROPS
