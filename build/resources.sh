#!/usr/bin/env bash
# Build step (generate-sources): unpacks the AARs that Maven copied to target/aars, puts their
# classes on the class paths, links the app's resources with theirs through Debian's aapt, keeps
# the ids of the committed R classes (see ArscSwap.java) and writes the other R classes.
set -euo pipefail
FW=${1:-/usr/share/android-framework-res/framework-res.apk}
T=target
GEN=$T/generated-sources/r
if [ -f $T/app.ap_ ] && [ -d $GEN ] && [ -d $T/classes/androidx ] \
    && [ -z "$(find src/main/res src/main/AndroidManifest.xml build pom.xml -newer $T/app.ap_ | head -1)" ]; then
  exit 0
fi
rm -rf $T/aar $T/app-res $T/r-raw $GEN
mkdir -p $T/aar $T/classes $T/test-classes $T/r-raw $GEN
command -v aapt >/dev/null || { echo "aapt is missing: apt-get install aapt android-framework-res" >&2; exit 1; }

unpack() { # aar, classes dir
  local d=$T/aar/$(basename "$1" .aar)
  unzip -q -o "$1" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -d "$2" -x "META-INF/*" || [ $? -eq 11 ]; fi
  done
  return 0
}

RES=(-S $T/app-res)
PKGS=()
for aar in $T/aars/main/*.aar; do
  unpack "$aar" $T/classes
  d=$T/aar/$(basename "$aar" .aar)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # What aapt 10 rejects in library resources, rewritten into what it takes.
    find "$d/res" -path '*/values*' -name '*.xml' -exec perl -0pi -e '
      s#<id name="([^"]+)"\s*/>#<item type="id" name="$1"/>#g;
      s#<id name="([^"]+)"\s*>\s*</id>#<item type="id" name="$1"/>#g;
      s#(<attr name="android:[^"]+") format="[^"]*"#$1#g;
      s#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="$1"#g;
      if (s#<attr name="android:lStar"\s*/>#<attr name="android_lStar"/>#g) {
        s#</resources>#<attr name="android_lStar" format="float"/></resources>#;
      }' {} +
    find "$d/res" -path '*/layout*' -name '*.xml' -exec perl -pi -e 's#"\@id/#"\@+id/#g' {} +
    find "$d/res" -name '*.xml' -exec perl -pi -e 's#android:lStar=#app:android_lStar=#g' {} +
    RES+=(-S "$d/res")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  case "$pkg" in com.melbezo.pos|androidx.navigation.common) continue ;; esac
  [ -s "$d/R.txt" ] && PKGS+=("$pkg")
done
for aar in $T/aars/test/*.aar; do
  [ -f "$T/aars/main/$(basename "$aar")" ] || unpack "$aar" $T/test-classes
done

# public.xml pins attr at type 0x03 as the committed R has it; aapt needs attr at 0x01.
cp -r src/main/res $T/app-res
perl -pi -e 's/0x7f01/0x7fXX/g; s/0x7f03/0x7f01/g; s/0x7fXX/0x7f03/g' $T/app-res/values/public.xml

EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  "${RES[@]}" -I "$FW" -J $T/r-raw --extra-packages "$EXTRA" --output-text-symbols $T/r-raw \
  -F $T/app-raw.ap_
java build/ArscSwap.java $T/app-raw.ap_ $T/app.ap_.tmp
mv $T/app.ap_.tmp $T/app.ap_

# The committed R classes are compiled; aapt's copies of their packages are not.
rm -f $T/r-raw/com/melbezo/pos/R.java $T/r-raw/androidx/navigation/common/R.java
(cd $T/r-raw && find . -name R.java) | while read -r f; do
  mkdir -p "$GEN/$(dirname "$f")"
  perl -pe 's/0x7f01/0x7fXX/g; s/0x7f03/0x7f01/g; s/0x7fXX/0x7f03/g' "$T/r-raw/$f" > "$GEN/$f"
done
