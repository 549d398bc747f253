#!/usr/bin/env bash
# Starts the app the way its host runs it, here in Robolectric: src/test/java/app/sydabex/com/StartApp.kt
# runs the music API and ad API stand-ins (stubs/music-api/server.py, stubs/ad-api/server.py) on this
# machine and points the app's setting musicsara.api and the ad SDK's tapsell.api and tapsell.ntp at
# them, launches MusicSaraApp and MainActivity, lets the intro hand over, then prints the texts on the
# screen and writes target/start-screen.png.
set -euo pipefail
cd "$(dirname "$0")/.."
out=target/surefire-reports/app.sydabex.com.StartApp-output.txt
rm -f "$out"
status=0
mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false "$@" || status=$?
[ -f "$out" ] && grep -v '^\[Robolectric\] WARN' "$out"
exit $status
