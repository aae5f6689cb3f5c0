#!/usr/bin/env bash
# Android steps of the Maven build (no Android SDK, no Gradle):
#   android.sh unpack AAR_DIR UNPACK_DIR CLASSES_DIR  - unzips each AAR and puts its classes.jar (and libs/*.jar) into CLASSES_DIR
#   android.sh aapt BASEDIR UNPACK_DIR R_DIR APK      - runs Debian's aapt over the app's res and the AARs' res
set -euo pipefail
cmd=$1; shift
case "$cmd" in
unpack)
  aars=$1 out=$2 classes=$3
  mkdir -p "$out" "$classes"
  for aar in "$aars"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    dir="$out/$name"
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -e "$jar" ] && unzip -qo "$jar" -d "$classes" -x 'META-INF/*'
    done
  done
  true
  ;;
aapt)
  base=$1 aars=$2 rdir=$3 apk=$4
  mkdir -p "$rdir" "$(dirname "$apk")"
  args=(package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml"
        -I /usr/share/android-framework-res/framework-res.apk -J "$rdir" -F "$apk" -S "$base/src/main/res")
  pkgs=()
  for dir in $(ls -d "$aars"/*/ | sort); do
    [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && args+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
  done
  [ -d "$base/src/main/assets" ] && args+=(-A "$base/src/main/assets")
  extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
  [ -n "$extra" ] && args+=(--extra-packages "$extra")
  echo "aapt ${args[*]}" > "$(dirname "$apk")/aapt-command.txt"
  aapt "${args[@]}"
  ;;
esac
