#!/usr/bin/env python3
"""Stand-in for the ad mediation SDK's servers (ir/tapsell/mediation), which can't be had.

It answers the routes the SDK's Retrofit interfaces declare, in the shapes its models read:
core/internal/UserInfoApi (user/info, sdk-config), internal/MediationApi (ad-network-app/enabled,
waterfall/default, waterfall/zone/{zone}, report) and billboard/internal/AdApi and ReportApi
(configs/{appId}, ad loads, events, callback reports). The one enabled ad network is the legacy
Tapsell adapter, and every zone's waterfall holds only that network; the legacy SDK's stand-in
(stubs/ir/tapsell/sdk) answers each of its requests with "no ad", and the billboard's ad loads
here answer with no content, so no ad is ever served. The zones and their ad types are the ad
placements of the music stand-in's config (stubs/music-api/data.json, config.tapsell.placements).
The same port number answers SNTP over UDP, for the SDK's clock (NtpClient), with this machine's
time. Nothing a client sends is kept.

    python3 stubs/ad-api/server.py --port 8766

and point the app at it with -Dtapsell.api=http://127.0.0.1:8766/ -Dtapsell.ntp=127.0.0.1:8766.
Python 3's standard library only.
"""

import argparse
import json
import os
import socket
import struct
import sys
import threading
import time
import uuid
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import urlsplit

API = "/api/v1/"
LEGACY = "Legacy"
GAP_MILLIS = 1000
TIMEOUT_MILLIS = 5000
SECONDS_1900_TO_1970 = 2208988800


def ad_type(key, placement):
    """The SDK's ad type for a placement, as the app asks for it (core/ads): between-tracks ads are
    full-screen (rewarded or interstitial), the other slots inline (native or banner)."""
    fmt = str(placement.get("format", "")).strip().lower()
    if key == "between_tracks":
        return "REWARDED" if fmt == "rewarded" else "INTERSTITIAL"
    return "NATIVE" if fmt == "native" else "BANNER"


def read_zones(path):
    """Zone id to ad type, from the placements of the music stand-in's config."""
    with open(path, encoding="utf-8") as file:
        placements = json.load(file).get("config", {}).get("tapsell", {}).get("placements", {})
    zones = {}
    for key, placement in placements.items():
        zone = str(placement.get("zone_id") or placement.get("zone") or "").strip()
        if zone:
            zones[zone] = ad_type(key, placement)
    return zones


class Handler(BaseHTTPRequestHandler):
    zones = {}
    user_id = str(uuid.uuid4())

    def do_GET(self):
        self.answer("GET")

    def do_POST(self):
        self.rfile.read(int(self.headers.get("Content-Length") or 0))
        self.answer("POST")

    def log_message(self, fmt, *args):
        print("[ad-api] " + fmt % args, file=sys.stderr, flush=True)

    def waterfall(self, zone):
        ad = self.zones[zone]
        entry = {"jsonType": ad, "adNetwork": LEGACY, "zoneId": zone, "gapTime": GAP_MILLIS, "timeout": TIMEOUT_MILLIS}
        return {"adType": ad, "waterfallId": f"waterfall-{zone}", "waterfall": [entry]}

    def answer(self, method):
        path = urlsplit(self.path).path
        route = path[len(API):].strip("/") if path.startswith(API) else ""
        head, _, rest = route.rpartition("/")
        if method == "POST" and route == "user/info":
            return self.send(200, {"userId": self.user_id})
        if method == "GET" and route == "sdk-config":
            return self.send(200, {})
        if method == "GET" and route == "ad-network-app/enabled":
            return self.send(200, {"adNets": [{"name": LEGACY, "appKey": "legacy-stand-in"}]})
        if method == "POST" and route == "waterfall/default":
            return self.send(200, {zone: self.waterfall(zone) for zone in self.zones})
        if method == "POST" and head == "waterfall/zone":
            if rest not in self.zones:
                return self.send(404, {"message": f"Unknown zone {rest}"})
            return self.send(200, self.waterfall(rest))
        if method == "GET" and head == "configs":
            return self.send(200, {})
        if method == "POST" and route in ("ad/load/multiple", "ad/load/single/gzip"):
            return self.send(204, None)
        if method == "POST" and route in ("report", "ad/events/gzip", "callback/report/gzip"):
            return self.send(200, {})
        self.send(404, {"message": "No route was found matching the URL and request method."})

    def send(self, status, payload):
        data = b"" if payload is None else json.dumps(payload).encode()
        self.send_response(status)
        if payload is not None:
            self.send_header("Content-Type", "application/json; charset=UTF-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)


def serve_ntp(host, port):
    """Answers SNTP requests as a stratum-2 server whose clock is this machine's."""
    sock = socket.socket(socket.AF_INET, socket.SOCK_DGRAM)
    sock.bind((host, port))
    while True:
        request, address = sock.recvfrom(512)
        if len(request) < 48:
            continue
        now = time.time() + SECONDS_1900_TO_1970
        stamp = struct.pack("!II", int(now), int((now % 1) * 2 ** 32))
        # Leap indicator 0, version 3, mode 4 (server); stratum 2; the client's transmit time as
        # the originate time, then receive and transmit times.
        reply = bytes([3 << 3 | 4, 2, 6, 0xEC]) + bytes(20) + request[40:48] + stamp + stamp
        sock.sendto(reply, address)


def main():
    here = os.path.dirname(os.path.abspath(__file__))
    parser = argparse.ArgumentParser(description="Stand-in for the ad SDK's servers.")
    parser.add_argument("--port", type=int, default=8766)
    parser.add_argument("--host", default="127.0.0.1")
    parser.add_argument("--data", default=os.path.join(here, "..", "music-api", "data.json"),
                        help="the music stand-in's data.json, whose config names the ad placements")
    args = parser.parse_args()
    Handler.zones = read_zones(args.data)
    threading.Thread(target=serve_ntp, args=(args.host, args.port), daemon=True).start()
    server = ThreadingHTTPServer((args.host, args.port), Handler)
    print(f"[ad-api] serving on http://{args.host}:{args.port}/ and SNTP on udp {args.port} "
          f"(set -Dtapsell.api and -Dtapsell.ntp to this address); zones: {Handler.zones}",
          file=sys.stderr, flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    main()
