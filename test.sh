#!/usr/bin/env bash
# Builds the program and runs every test. It starts what the tests need: an X display (Xvfb)
# when there is none, and a private PostgreSQL cluster on a loopback port with the schema loaded,
# whose settings reach the tests as the properties file named by ISR_TEST_PROPERTIES.
set -e
cd "$(dirname "$0")"
if [ -z "${DISPLAY:-}" ]; then
	exec xvfb-run -a -s "-screen 0 1280x1024x24" "$0" "$@"
fi
pgbin=$(ls -d /usr/lib/postgresql/*/bin 2>/dev/null | sort -V | tail -n 1)
[ -n "$pgbin" ] || pgbin=$(dirname "$(command -v initdb)")
asdb() { if [ "$(id -u)" = 0 ]; then runuser -u postgres -- "$@"; else "$@"; fi; }
db=$(mktemp -d)
[ "$(id -u)" != 0 ] || chown postgres "$db"
trap 'asdb "$pgbin/pg_ctl" -D "$db/data" -m immediate stop >/dev/null 2>&1 || true; rm -rf "$db"' EXIT
port=25432
while (echo >/dev/tcp/127.0.0.1/$port) 2>/dev/null; do port=$((port + 1)); done
asdb "$pgbin/initdb" -D "$db/data" -U isr -A trust -E UTF8 --no-locale >/dev/null
asdb "$pgbin/pg_ctl" -D "$db/data" -l "$db/log" -w -o "-p $port -k $db -c listen_addresses=127.0.0.1" start >/dev/null
"$pgbin/psql" -q -h 127.0.0.1 -p $port -U isr -d postgres -c "CREATE DATABASE isr"
"$pgbin/psql" -q -h 127.0.0.1 -p $port -U isr -d isr -v ON_ERROR_STOP=1 -f src/main/sql/postgresql.sql
cat >"$db/isr.properties" <<EOF
database.classname=sra.isr.image.database.IsrImageDatabaseForPostgreSQL
database.jdbc.driver=org.postgresql.Driver
database.url=jdbc:postgresql://127.0.0.1:$port/isr
database.user=isr
database.password=
database.minConnectionSize=1
database.maxConnectionSize=4
EOF
export ISR_TEST_PROPERTIES="$db/isr.properties"
mvn -B test "$@"
