#!/usr/bin/env bash
# Run by Maven in generate-sources (pom.xml). Three steps:
#  1. target/built-sources: links to every .kt/.java under src/main/java and stubs/ except the files
#     named in build/not-built.txt (one path a line, from the project's root; # starts a comment).
#  2. Unpacks the AARs that maven-dependency-plugin copied: their classes.jar and libs/*.jar into
#     target/classes (main) or target/test-classes (test-only AARs).
#  3. Runs Debian's aapt over src/main/res and every main AAR's res: the R classes go to
#     target/generated-sources/r and, compiled, to target/classes; the linked resources to
#     target/resources.ap_.
set -euo pipefail
framework=${1:-/usr/share/android-framework-res/framework-res.apk}
root=$(cd "$(dirname "$0")/.." && pwd)
target=$root/target
cd "$root"

# 1. sources
rm -rf "$target/built-sources"
mkdir -p "$target/built-sources"
listed=$(grep -v '^\s*#' build/not-built.txt 2>/dev/null | sed 's/\s*$//' | grep -v '^$' || true)
dirs=(src/main/java); [ -d stubs ] && dirs+=(stubs)
find "${dirs[@]}" -type f \( -name '*.kt' -o -name '*.java' \) | sort |
  grep -vxF -f <(printf '%s\n' "$listed" | grep . || echo '//none//') |
  while read -r f; do
    case $f in src/main/java/*) rel=${f#src/main/java/} ;; stubs/*) rel=${f#stubs/} ;; *) rel=$f ;; esac
    mkdir -p "$target/built-sources/$(dirname "$rel")"
    ln -s "$root/$f" "$target/built-sources/$rel"
  done
echo "prepare: $(printf '%s\n' "$listed" | grep -c . || true) files on build/not-built.txt"

# Classes compiled from the sources of an earlier build go, so that a file taken out of the build
# leaves no class behind (the R classes stay: step 3 makes them).
[ -d "$target/classes" ] && find "$target/classes/app" "$target/classes/ir" -name '*.class' \
  ! -name 'R.class' ! -name 'R$*.class' -delete 2>/dev/null || true

# Steps 2 and 3 run again only when their inputs changed.
stamp=$target/classes/.prepared  # gone with target/classes, so a deleted classes folder is refilled
if [ -f "$stamp" ] && [ -z "$(find pom.xml build/prepare.sh src/main/AndroidManifest.xml src/main/res -newer "$stamp" | head -1)" ]; then
  exit 0
fi

# 2. AARs
unpack() { # aar, dir for classes
  local aar=$1 out=$2 x
  x=$target/aar-x/$(basename "$aar" .aar)
  rm -rf "$x"; mkdir -p "$x"
  unzip -qo "$aar" -d "$x"
  for jar in "$x/classes.jar" "$x"/libs/*.jar; do
    [ -f "$jar" ] || continue
    unzip -qqo "$jar" -d "$out" || [ $? -eq 1 ]
  done
  rm -f "$out"/META-INF/*.SF "$out"/META-INF/*.RSA "$out"/META-INF/*.DSA "$out"/module-info.class
  return 0
}
mkdir -p "$target/classes" "$target/test-classes"
for aar in "$target"/aar/main/*.aar; do unpack "$aar" "$target/classes"; done
for aar in "$target"/aar/all/*.aar; do
  [ -f "$target/aar/main/$(basename "$aar")" ] || unpack "$aar" "$target/test-classes"
done

# 3. resources. Debian's aapt knows the Android 10 platform: rewrite what newer AARs use.
resargs=(-S "$root/src/main/res")
packages=(ir.tapsell.mediation ir.tapsell.mediation.billboard ir.tapsell.mediation.adapter.legacy)
for aar in "$target"/aar/main/*.aar; do
  x=$target/aar-x/$(basename "$aar" .aar)
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
  if [ -d "$x/res" ]; then
    find "$x/res" -name '*.xml' -print0 | xargs -0 -r sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e '/<attr[^>]*name="android:[^"]*"/ s# format="[^"]*"##g' \
      -e 's#\s*android:lStar="[^"]*"##g' \
      -e '/<attr name="android:lStar"\s*\/>/d' \
      -e '/<attr name="lStar"[^>]*\/>/d'
    resargs+=(-S "$x/res")
  fi
done
rm -rf "$target/generated-sources/r"
mkdir -p "$target/generated-sources/r"
extra=$(printf '%s\n' "${packages[@]}" | sort -u | grep -vx 'app.sydabex.com' | paste -sd:)
aapt package -f -m --auto-add-overlay --non-constant-id \
  -M "$root/src/main/AndroidManifest.xml" "${resargs[@]}" \
  -I "$framework" --extra-packages "$extra" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
# The R classes are compiled here, once: the compilers then see them as classes, not as 270 MB of source.
find "$target/generated-sources/r" -name R.java -print0 | xargs -0 javac -nowarn -encoding UTF-8 -d "$target/classes"
touch "$stamp"
