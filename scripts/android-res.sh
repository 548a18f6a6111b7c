#!/usr/bin/env bash
# Unpacks AARs copied by maven-dependency-plugin, puts their classes on the class path
# (target/classes for compile/runtime scope, target/test-classes for test scope), and runs
# aapt (v1) over app res + all library res to produce R.java and a resources apk.
# Usage: android-res.sh <project.basedir> <project.build.directory> <app package> [own packages that use R, colon-separated]
set -euo pipefail
BASE="$1"; TARGET="$2"; APP_PKG="$3"; OWN_PKGS="${4:-}"
FRAMEWORK_RES="${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}"
AAPT="${AAPT:-aapt}"
command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "missing $FRAMEWORK_RES: apt-get install -y android-framework-res" >&2; exit 1; }

AARS="$TARGET/aars"; EXPL="$TARGET/aar"
GEN="$TARGET/generated-sources/r"; GENRES="$TARGET/generated-test-resources"
rm -rf "$EXPL" "$GEN"; mkdir -p "$EXPL" "$GEN" "$GENRES/com/android/tools" "$TARGET/classes" "$TARGET/test-classes"

res_dirs=(); pkgs=()
for scope_dir in "$AARS"/*/; do
  scope=$(basename "$scope_dir")
  case "$scope" in test) classes="$TARGET/test-classes";; *) classes="$TARGET/classes";; esac
  for aar in "$scope_dir"*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar); dir="$EXPL/$name"
    mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qq -o "$jar" -d "$classes" -x 'META-INF/*' 2>/dev/null
    done
    if [ "$scope" != test ]; then
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
      [ -n "$pkg" ] && pkgs+=("$pkg")
      if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_dirs+=("$dir/res"); fi
    fi
  done
done

extra=$( (printf '%s\n' "${pkgs[@]}"; echo "$OWN_PKGS" | tr : '\n') | grep -v '^$' | sort -u | grep -vx "$APP_PKG" | paste -sd: -)
args=(package -f -m --auto-add-overlay
  -M "$BASE/src/main/AndroidManifest.xml"
  -I "$FRAMEWORK_RES"
  -S "$BASE/src/main/res")
for r in "${res_dirs[@]}"; do args+=(-S "$r"); done
[ -d "$BASE/src/main/assets" ] && args+=(-A "$BASE/src/main/assets")
args+=(--extra-packages "$extra" -J "$GEN" -F "$TARGET/resources.ap_" --output-text-symbols "$TARGET")
echo "$AAPT ${args[*]}" > "$TARGET/aapt-command.txt"
"$AAPT" "${args[@]}"

cat > "$GENRES/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$TARGET/resources.ap_
android_custom_package=$APP_PKG
PROPS
