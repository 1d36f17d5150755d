#!/bin/bash
# Starts the program from the project root: builds it, then runs the S/MIME server (RMI on
# localhost:9901), the mail server stand-in (SMTP on 127.0.0.1:25) and the web application at
# http://localhost:${PORT:-8080}/prilavex. The database must be loaded (README).
set -e
cd "$(dirname "$0")"
mvn -B -q compile dependency:build-classpath -Dmdep.outputFile=target/cp.txt
CP=target/classes:$(cat target/cp.txt)
JAVA="java -Dfile.encoding=ISO-8859-1 -cp $CP"
$JAVA net.prilavex.applications.ebwebmail.smime.SmimeServer &
$JAVA james.James &
trap 'kill $(jobs -p) 2>/dev/null' EXIT
$JAVA -Dnet.prilavex.port=${PORT:-8080} \
	-Dnet.prilavex.applications.ebif.portlet.GalvivikPortlet.url=file:$PWD/stubs/news/news_index.html \
	net.prilavex.servlet.Launcher
