#!/usr/bin/env bash
# Starts the app under Robolectric against the stand-in server and broker, logs in and prints the
# Home screen. Usage: ./start.sh [account] [password]   (defaults from stubs/run/resources/stubs/merchant.json)
set -euo pipefail
cd "$(dirname "$0")"
args=()
[ $# -ge 1 ] && args+=("-Daccount=$1")
[ $# -ge 2 ] && args+=("-Dpassword=$2")
mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false "${args[@]}"
