#!/usr/bin/env python3
"""Stand-in for the app's own server (stubs/): a small working replacement of the calls that
core.network.ApiService makes, for running and testing the app on this machine.

  POST /api/auth/login   checks the user list in users.json, answers a fresh token and the user
  POST /api/sync/push    stores what the app pushes, per business (in memory, and in --store FILE when
                         given), and says what it stored
  GET  /api/app/update   the latest release from release.json
  GET  /api/app/apk      the release's APK file

Run: python3 stubs/server.py [--port 8765] (0 picks a free port; the first line printed names it).
"""
import argparse
import json
import os
import secrets
import sys
import threading
import time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

HERE = os.path.dirname(os.path.abspath(__file__))


class Store:
    def __init__(self, users_file, release_file, store_file=None):
        with open(users_file, encoding="utf-8") as f:
            self.users = {u["username"]: u for u in json.load(f)["users"]}
        self.release_file = release_file
        self.tokens = {}
        self.store_file = store_file
        self.synced = {}  # business id -> {category: {row id: row}}
        self.lock = threading.Lock()

    def login(self, body):
        username = str(body.get("username") or "").strip()
        password = str(body.get("password") or "")
        user = self.users.get(username)
        if not username or not password:
            return 400, {"success": False, "message": "Username and password are required"}
        if user is None or user["password"] != password:
            return 401, {"success": False, "message": "Wrong username or password"}
        token = secrets.token_hex(24)
        with self.lock:
            self.tokens[token] = {"username": username, "deviceId": body.get("deviceId"),
                                  "deviceModel": body.get("deviceModel")}
        profile = {k: user.get(k) for k in ("id", "username", "name", "role", "business")}
        return 200, {"success": True, "token": token, "message": "Login successful", "user": profile}

    def sync_push(self, body):
        if not body.get("businesses"):
            return 200, {"success": False, "message": "No business data to store", "lastSyncTime": None}
        counts = {}
        with self.lock:
            for biz in body.get("businesses") or []:
                self.synced.setdefault(biz.get("id"), {})["business"] = biz
            for category in ("parties", "transactions", "bills", "staff", "expenses"):
                rows = body.get(category) or []
                counts[category] = len(rows)
                for row in rows:
                    per_biz = self.synced.setdefault(row.get("businessId"), {})
                    per_biz.setdefault(category, {})[row.get("id")] = row
            if self.store_file:
                with open(self.store_file, "w", encoding="utf-8") as f:
                    json.dump(self.synced, f, ensure_ascii=False, indent=1)
        stored = ", ".join(f"{n} {c}" for c, n in counts.items())
        businesses = len(body.get("businesses") or [])
        return 200, {"success": True, "message": f"Stored {businesses} businesses, {stored}",
                     "lastSyncTime": int(time.time() * 1000)}

    def release(self):
        with open(self.release_file, encoding="utf-8") as f:
            return json.load(f)


def handler_for(store):
    class Handler(BaseHTTPRequestHandler):
        def send_json(self, status, payload):
            data = json.dumps(payload).encode("utf-8")
            self.send_response(status)
            self.send_header("Content-Type", "application/json; charset=utf-8")
            self.send_header("Content-Length", str(len(data)))
            self.end_headers()
            self.wfile.write(data)

        def read_json(self):
            length = int(self.headers.get("Content-Length") or 0)
            try:
                body = json.loads(self.rfile.read(length) or b"{}")
            except ValueError:
                return None
            return body if isinstance(body, dict) else None

        def do_POST(self):
            body = self.read_json()
            if body is None:
                return self.send_json(400, {"success": False, "message": "Body must be a JSON object"})
            if self.path == "/api/auth/login":
                return self.send_json(*store.login(body))
            if self.path == "/api/sync/push":
                return self.send_json(*store.sync_push(body))
            self.send_json(404, {"success": False, "message": "No such endpoint"})

        def do_GET(self):
            release = store.release()
            if self.path == "/api/app/update":
                return self.send_json(200, {"versionCode": release["versionCode"],
                                            "versionName": release["versionName"],
                                            "apkUrl": "/api/app/apk",
                                            "releaseNotes": release.get("releaseNotes")})
            if self.path == "/api/app/apk":
                path = os.path.join(os.path.dirname(store.release_file), release["apk"])
                with open(path, "rb") as f:
                    data = f.read()
                self.send_response(200)
                self.send_header("Content-Type", "application/vnd.android.package-archive")
                self.send_header("Content-Length", str(len(data)))
                self.end_headers()
                return self.wfile.write(data)
            self.send_json(404, {"success": False, "message": "No such endpoint"})

        def log_message(self, fmt, *args):
            sys.stderr.write("stub-server: " + fmt % args + "\n")

    return Handler


def main():
    parser = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    parser.add_argument("--host", default="127.0.0.1")
    parser.add_argument("--port", type=int, default=8765)
    parser.add_argument("--users", default=os.path.join(HERE, "users.json"))
    parser.add_argument("--release", default=os.path.join(HERE, "release.json"))
    parser.add_argument("--store", help="JSON file that receives the synced data after each push")
    args = parser.parse_args()
    store = Store(args.users, args.release, args.store)
    server = ThreadingHTTPServer((args.host, args.port), handler_for(store))
    print(f"listening on http://{args.host}:{server.server_address[1]}/", flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    main()
