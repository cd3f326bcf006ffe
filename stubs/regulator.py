#!/usr/bin/env python3
"""Stand-in for the regulator's web service (mis.regulator.example), for tests and tries here.

Serves HTTPS on 127.0.0.1:443 with the certificate that stubs/run makes, from the data files beside it:
  POST /public/validate_insurance_cover.php, form field mvn: that vehicle's cover from covers.csv,
       its fields joined by '#', or the service's negative reply for a number it does not hold.
  GET  /public/insurance_list.php: {"insurance": [...]} with one entry for each row of companies.csv.
Usage: regulator.py CERT KEY
"""
import csv
import json
import os
import ssl
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs

HERE = os.path.dirname(os.path.abspath(__file__))
NO_COVER = "Hiki chombo cha moto hakina bima."


def rows(name):
    with open(os.path.join(HERE, name), newline="") as f:
        return list(csv.DictReader(f))


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def reply(self, body, kind):
        data = body.encode()
        self.send_response(200)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_POST(self):
        if self.path != "/public/validate_insurance_cover.php":
            return self.send_error(404)
        form = parse_qs(self.rfile.read(int(self.headers.get("Content-Length", 0))).decode())
        mvn = form.get("mvn", [""])[0]
        covers = [row for row in rows("covers.csv") if row["mvn"] == mvn]
        self.reply("#".join(covers[0].values()) if covers else NO_COVER, "text/plain")

    def do_GET(self):
        if self.path != "/public/insurance_list.php":
            return self.send_error(404)
        self.reply(json.dumps({"insurance": rows("companies.csv")}), "application/json")


server = ThreadingHTTPServer(("127.0.0.1", 443), Handler)
context = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
context.load_cert_chain(sys.argv[1], sys.argv[2])
server.socket = context.wrap_socket(server.socket, server_side=True)
server.serve_forever()
