#!/bin/sh
# Starts the app on this machine. First the stand-in of the app's web API: python3's http.server
# serving the data files in stubs/api (the video and wallpaper lists, the ad config of user
# "sampleuser", placeholder images) on localhost:8080, where api.base.url points by default. Then
# MainActivity under Robolectric through the Launch class, which prints what the screen shows.
# The server stops when the app ends.
set -e
cd "$(dirname "$0")/.."
python3 -m http.server 8080 --bind 127.0.0.1 --directory stubs/api >/dev/null 2>&1 &
server=$!
trap 'kill $server' EXIT
mvn -q -B -ntp test -Dtest=Launch
