#!/bin/bash
# The main source tree the build compiles (run by exec-maven-plugin in generate-sources):
# src/main/java less the files listed in excluded-sources.txt (one path a line, reason after '#'),
# plus the library stand-ins under stubs/*/src (stubs/server is the backend stand-in, a test source).
# Usage: sources.sh <project dir> <output dir> [excluded list]
set -euo pipefail
P=$1 OUT=$2 EXCL=${3:-$1/excluded-sources.txt}
rm -rf "$OUT"; mkdir -p "$OUT"
cp -r "$P/src/main/java/." "$OUT/"
sed -e 's/#.*//' -e 's/[[:space:]]*$//' -e '/^$/d' "$EXCL" | sed 's#^src/main/java/##' |
  (cd "$OUT" && xargs -r rm -f --)
for s in "$P"/stubs/*/src; do
  [ -d "$s" ] && [ "$s" != "$P/stubs/server/src" ] && cp -r "$s/." "$OUT/"
done
exit 0
