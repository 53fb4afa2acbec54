#!/usr/bin/env bash
# Starts the API server replacement on a local port, then the app from its launcher under
# Robolectric with the API setting pointed at it. Actions are read from standard input (README).
set -euo pipefail
cd "$(dirname "$0")/.."
port="${PORT:-18443}"
mvn -B -q test-compile
mkdir -p target
mvn -B -q exec:java@server -Dexec.args="$port" > target/apiserver.log 2>&1 &
server=$!
trap 'kill $server 2>/dev/null || true' EXIT
for _ in $(seq 1 120); do
  grep -q "listening" target/apiserver.log 2>/dev/null && break
  sleep 0.5
done
tail -n +1 -f target/apiserver.log >&2 &
trap 'kill $server 2>/dev/null || true; kill %2 2>/dev/null || true' EXIT
mvn -B -q exec:java -Dapi.base="http://127.0.0.1:$port/" ${SEED_USER:+-Dseed.user=$SEED_USER}
