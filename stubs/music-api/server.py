#!/usr/bin/env python3
"""Stand-in for the app's own server, the mobile API of its WordPress site (wp-json/mobile/v1),
which can't be had.

It serves the routes that core/network/MusicSaraApi declares, the attestation routes that
core/security/AppAttestation calls (attest/challenge, attest/verify) and the media routes that
core/media/MediaUrlResolver calls (media/resolve, media/view, media/prefetch), from data.json beside
this file. What clients change (users and their tokens, playlists, likes, follows, notification
state, transactions) is kept in memory for as long as it runs. A track is a few seconds of a tone,
made as WAV on request; a picture is a solid-colour PNG. Payment is a billing stand-in: a
transaction stays unpaid and no user's subscription is ever made active. A one-time sign-in code
is printed to this server's output instead of being sent by SMS.

    python3 stubs/music-api/server.py --port 8765

Python 3's standard library only.
"""

import argparse
import base64
import copy
import hashlib
import json
import math
import os
import re
import secrets
import struct
import sys
import threading
import time
import zlib
from collections import defaultdict
from datetime import date, datetime
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

API = "/wp-json/mobile/v1/"
FILES = "/media-files/"
GRANT_SECONDS = 900
FREE_WINDOW_SECONDS = 86400
OTP_SECONDS = 120
CHALLENGE_SECONDS = 300
ATTEST_TOKEN_SECONDS = 86400
SAMPLE_RATE = 16000
TRACK_SECONDS = 8
SUBSCRIPTION_NONE = {
    "has_active_sub": False,
    "sub_state_fa": "بدون اشتراک فعال",
    "is_expired": False,
    "sub_daysRemain": 0,
    "expiration_date": "",
}


class ApiError(Exception):
    """A WordPress REST error answer: {code, message, data{status}} with that HTTP status."""

    def __init__(self, status, code, message, **extra):
        super().__init__(message)
        self.status = status
        self.payload = {"code": code, "message": message, "data": {"status": status}, **extra}


def to_int(value, default=None):
    try:
        return int(str(value).strip())
    except (TypeError, ValueError):
        return default


def id_set(value):
    return {int(x) for x in str(value or "").split(",") if x.strip().isdigit()}


def flag(value):
    return str(value).strip().lower() in ("1", "true", "yes", "on")


def paginate(items, query, default_per_page):
    page = max(1, to_int(query.get("page"), 1))
    per_page = min(100, max(1, to_int(query.get("per_page") or query.get("limit"), default_per_page)))
    total_pages = math.ceil(len(items) / per_page)
    return items[(page - 1) * per_page:page * per_page], {
        "current_page": page,
        "per_page": per_page,
        "total_items": len(items),
        "total_pages": total_pages,
        "has_next": page < total_pages,
        "has_more": page < total_pages,
    }


def hash_password(password, salt):
    return hashlib.sha256((salt + password).encode()).hexdigest()


def plain_text(html):
    return re.sub(r"\s+", " ", re.sub(r"<[^>]+>", " ", html)).strip()


def wav_tone(frequency, seconds):
    """A mono 16-bit WAV of a sine tone with a short fade at both ends."""
    count = SAMPLE_RATE * seconds
    fade = SAMPLE_RATE // 20
    samples = bytearray()
    for n in range(count):
        gain = min(1.0, n / fade, (count - n) / fade)
        samples += struct.pack("<h", int(12000 * gain * math.sin(2 * math.pi * frequency * n / SAMPLE_RATE)))
    header = struct.pack("<4sI4s4sIHHIIHH4sI", b"RIFF", 36 + len(samples), b"WAVE", b"fmt ", 16, 1, 1,
                         SAMPLE_RATE, SAMPLE_RATE * 2, 2, 16, b"data", len(samples))
    return header + bytes(samples)


def solid_png(rgb, size=64):
    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data))
    rows = b"".join(b"\x00" + bytes(rgb) * size for _ in range(size))
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", size, size, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(rows)) + chunk(b"IEND", b""))


class Store:
    """The data file and everything clients changed since the server started."""

    def __init__(self, data):
        self.data = data
        self.config = data["config"]
        self.artists = {a["id"]: a for a in data["artists"]}
        self.genres = {g["id"]: g for g in data["genres"]}
        self.categories = {c["id"]: c for c in data["categories"]}
        self.tags = {t["id"]: t for t in data["tags"]}
        self.post_types = {t["slug"]: t for t in data["post_types"]}
        self.posts = {p["id"]: p for p in data["posts"]}
        self.blog = data["blog"]
        self.blog_posts = {p["id"]: p for p in self.blog["posts"]}
        self.plans = {p["id"]: p for p in data["plans"]}
        self.gateways = {g["id"]: g for g in data["gateways"]}
        self.coupons = {c["code"].upper(): c for c in data["coupons"]}
        self.users, self.tokens, self.otps = {}, {}, {}
        self.next_user_id = 1
        self.playlists = {}
        self.next_item_id = 1
        site = self.new_user(username="site", display_name=data["site_name"])
        for p in data["playlists"]:
            self.playlists[p["id"]] = {
                "id": p["id"], "user_id": site["id"], "name": p["name"], "description": p["description"],
                "is_public": True, "is_official": True, "status": "approved",
                "items": [self.new_item(post_id, track) for post_id, track in p["items"]],
            }
        self.next_playlist_id = max(self.playlists, default=0) + 1
        self.likes = defaultdict(dict)  # user id -> {post id: time liked}
        self.artist_follows = defaultdict(set)
        self.playlist_follows = defaultdict(set)
        self.notification_reads = defaultdict(set)
        self.fcm_tokens = defaultdict(set)
        self.sessions = []
        self.transactions = []
        self.grants = {}  # grant -> (post id, track index, expires at)
        self.free_plays = {}  # viewer key -> [window start, used]
        self.plays = defaultdict(int)
        self.challenges = {}
        self.attest_tokens = {}
        self.files = {}

    def new_item(self, post_id, track):
        item = {"item_id": self.next_item_id, "post_id": post_id, "track": track}
        self.next_item_id += 1
        return item

    def new_user(self, **fields):
        user = {"id": self.next_user_id, "username": "", "display_name": "", "email": "", "phone": "",
                "salt": secrets.token_hex(8), "password": "", "avatar_id": 1, "is_private": False,
                "joined": date.today().isoformat()}
        user.update(fields)
        user["username"] = user["username"] or f"user{user['id']}"
        user["display_name"] = user["display_name"] or user["username"]
        self.users[user["id"]] = user
        self.next_user_id += 1
        return user

    def sign_in(self, user):
        token = secrets.token_hex(20)
        self.tokens[token] = user["id"]
        return token

    def find_user(self, login):
        login = login.strip().lower()
        return next((u for u in self.users.values()
                     if login and login in (u["username"].lower(), u["email"].lower(), u["phone"])), None)


class Request:
    """One call: its data, the caller's user (from X-USER-TOKEN) and the address it reached."""

    def __init__(self, store, base, headers, query, body, arg):
        self.store, self.base, self.query, self.body, self.arg = store, base, query, body, arg
        self.user = store.users.get(store.tokens.get((headers.get("X-USER-TOKEN") or "").strip()))
        self.viewer_key = f"user:{self.user['id']}" if self.user else f"install:{headers.get('X-INSTALL-ID', '')}"

    def need_user(self):
        if not self.user:
            raise ApiError(401, "rest_forbidden", "ابتدا وارد حساب کاربری شوید.")
        return self.user

    def field(self, key):
        value = self.body.get(key, self.query.get(key))
        return "" if value is None else str(value).strip()

    # ---- JSON shapes read by core/data and feature/blog ----

    def image(self, name):
        return f"{self.base}media-files/{name}.png"

    def avatar(self, user):
        return self.image(f"avatar-{user['avatar_id']}")

    def artist_ref(self, artist):
        return {"id": artist["id"], "term_id": artist["id"], "name": artist["name"], "slug": artist["slug"],
                "image": self.image(f"artist-{artist['id']}")}

    def artist_followers(self, artist):
        return artist.get("followers", 0) + sum(artist["id"] in s for s in self.store.artist_follows.values())

    def artist_item(self, artist):
        item = self.artist_ref(artist)
        item.update(type="artist", title=artist["name"], followers=self.artist_followers(artist),
                    artist=self.artist_ref(artist))
        return item

    def gated_link(self, post_id, track):
        return f"{self.base}wp-json/mobile/v1/media/resolve?post={post_id}&track={track}"

    def track_json(self, post, index):
        link = self.gated_link(post["id"], index)
        return {
            "id": f"{post['id']}-{index}", "title": tracks_of(post)[index]["title"], "post_id": post["id"],
            "artists": [self.artist_ref(self.store.artists[a]) for a in post["artists"]],
            "artist_ids": post["artists"], "genre_ids": post["genres"], "category_ids": post["categories"],
            "tag_ids": post["tags"], "image": self.image(f"post-{post['id']}"), "type_slug": post["type"],
            "is_vip": bool(post.get("vip")), "stream_url": link, "download_url": link,
        }

    def post_json(self, post):
        tracks = tracks_of(post)
        item = {
            "id": post["id"], "type": post["type"], "type_slug": post["type"], "title": post["title"],
            "slug": post["slug"], "link": f"{self.base}{post['type']}/{post['slug']}/",
            "date": post["date"], "release_date": post["date"], "lyrics": post.get("lyrics", ""),
            "image": self.image(f"post-{post['id']}"), "is_vip": bool(post.get("vip")),
            "artists": [self.artist_ref(self.store.artists[a]) for a in post["artists"]],
            "artist_ids": post["artists"], "genre_ids": post["genres"], "category_ids": post["categories"],
            "tag_ids": post["tags"], "is_collection": post["type"] == "album", "track_count": len(tracks),
            "tracks": [self.track_json(post, i) for i in range(len(tracks))],
            "is_liked": bool(self.user) and post["id"] in self.store.likes[self.user["id"]],
        }
        if post["type"] != "album":
            item["stream_url"] = item["download_url"] = self.gated_link(post["id"], 0)
        if post["type"] == "video":
            item["video_streams"] = [{"label": "360p", "height": 360, "url": self.gated_link(post["id"], 0)}]
        return item

    def owner_json(self, playlist):
        owner = self.store.users[playlist["user_id"]]
        return {"id": owner["id"], "name": owner["display_name"], "avatar": self.avatar(owner)}

    def playlist_json(self, playlist, include_items=True):
        items = []
        for entry in playlist["items"]:
            post = self.store.posts.get(entry["post_id"])
            if post and entry["track"] < len(tracks_of(post)):
                items.append(dict(self.track_json(post, entry["track"]), item_id=entry["item_id"]))
        followers = sum(playlist["id"] in s for s in self.store.playlist_follows.values())
        own = bool(self.user) and self.user["id"] == playlist["user_id"]
        item = {
            "id": playlist["id"], "type": "playlist", "name": playlist["name"], "title": playlist["name"],
            "description": playlist["description"], "user_id": playlist["user_id"],
            "owner": self.owner_json(playlist), "is_public": playlist["is_public"],
            "is_official": playlist["is_official"], "items_count": len(items),
            "collage": list(dict.fromkeys(i["image"] for i in items))[:4],
            "approval": approval_json(playlist["status"]),
            "follow": {"followers_count": followers, "can_follow": not own,
                       "is_followed": bool(self.user) and playlist["id"] in self.store.playlist_follows[self.user["id"]]},
            "link": f"{self.base}playlist/{playlist['id']}/",
        }
        if include_items:
            item["items"] = items
        return item

    def visible(self, playlist):
        return listed(playlist) or (bool(self.user) and self.user["id"] == playlist["user_id"])

    def own_playlist(self):
        user = self.need_user()
        playlist = self.store.playlists.get(to_int(self.field("playlist_id")))
        if not playlist or playlist["user_id"] != user["id"]:
            return None
        return playlist

    def term_json(self, term, key):
        count = sum(term["id"] in p[key] for p in self.store.blog_posts.values())
        return {"id": term["id"], "name": term["name"], "slug": term["slug"],
                "description": term.get("description", ""), "parent": term.get("parent", 0), "count": count}

    def blog_json(self, post):
        author = next(a for a in self.blog_authors() if a["id"] == post["author"])
        text = plain_text(post["content"])
        return {
            "id": post["id"], "type": "post", "slug": post["slug"], "title": post["title"],
            "excerpt": text[:140], "content_html": post["content"], "content_text": text,
            "link": f"{self.base}blog/{post['slug']}/", "published_at": post["date"], "date": post["date"],
            "modified_at": post["modified"], "image": self.image(f"blog-{post['id']}"), "image_alt": post["title"],
            "author": dict(author, avatar=self.image(f"author-{author['id']}")),
            "categories": [self.term_json(t, "categories") for t in self.store.blog["categories"] if t["id"] in post["categories"]],
            "tags": [self.term_json(t, "tags") for t in self.store.blog["tags"] if t["id"] in post["tags"]],
            "comment_count": post["comment_count"], "views": post["views"],
            "reading_minutes": max(1, math.ceil(len(text.split()) / 200)),
            "is_liked": bool(self.user) and post["id"] in self.store.likes[self.user["id"]],
        }

    def blog_authors(self):
        return self.store.blog["authors"]

    def session_json(self, user, token):
        return {"token": token, "user_id": user["id"], "user_display_name": user["display_name"],
                "username": user["username"], "user_email": user["email"], "avatar": self.avatar(user),
                **SUBSCRIPTION_NONE}

    def profile_json(self, user):
        owner = bool(self.user) and self.user["id"] == user["id"]
        return {"id": user["id"], "username": user["username"], "display_name": user["display_name"],
                "avatar_url": self.avatar(user), "profile_url": f"{self.base}profile/{user['username']}/",
                "is_private": user["is_private"], "is_owner": owner, "is_locked": user["is_private"] and not owner,
                "playlists_count": len(self.profile_playlists(user)), "joined_label": user["joined"]}

    def profile_playlists(self, user):
        owner = bool(self.user) and self.user["id"] == user["id"]
        if user["is_private"] and not owner:
            return []
        return [p for p in sorted(self.store.playlists.values(), key=lambda p: -p["id"])
                if p["user_id"] == user["id"] and (owner or listed(p))]

    def section_json(self, section):
        out = {"key": section["key"], "title": section["title"],
               "section_type": section.get("section_type", "content")}
        source = section.get("source")
        if source == "artists":
            artists = sorted(self.store.artists.values(), key=lambda a: -self.artist_followers(a))
            out["data"] = [self.artist_item(a) for a in artists]
        elif source == "playlists":
            official = section["key"].startswith("official")
            out["data"] = [self.playlist_json(p) for p in self.store.playlists.values()
                           if listed(p) and p["is_official"] == official]
        else:
            posts = find_posts(self.store, section["query"])[:section.get("limit", 12)]
            out["data"] = [self.post_json(p) for p in posts]
            out["filters"] = section["query"]
        return out

    def media_grant(self, post_id, track, purpose, consume):
        """The resolve answer for one gated link, or an ApiError-like refusal (status, body)."""
        post = self.store.posts.get(to_int(post_id))
        if not post or not 0 <= to_int(track, -1) < len(tracks_of(post)):
            return 404, {"ok": False, "code": "not_found", "message": "این فایل یافت نشد."}
        track = to_int(track)
        answer = {"ok": True}
        if purpose == "download" and not self.user:
            return 403, {"ok": False, "code": "login_required", "requires_login": True,
                         "message": "برای دانلود وارد حساب کاربری شوید."}
        if post.get("vip"):  # No user's subscription is active here.
            refusal = {"ok": False, "code": "vip_required", "requires_login": not self.user,
                       "message": "برای ادامه‌ی پخش، اشتراک ویژه تهیه کنید."}
            if purpose == "download" or not consume:
                return 403, refusal
            policy = self.store.config.get("stream_policy", {})
            window = self.store.free_plays.setdefault(self.viewer_key, [int(time.time()), 0])
            if time.time() - window[0] >= FREE_WINDOW_SECONDS:
                window[:] = [int(time.time()), 0]
            limit = policy.get("free_tracks_limit", 0)
            demo = policy.get("demo_seconds", 0)
            demo_applies = policy.get("demo_apply_all") or set(post["categories"]) & set(policy.get("demo_categories", []))
            if window[1] < limit:
                window[1] += 1
            elif demo > 0 and demo_applies:
                answer["demo_seconds"] = demo
            else:
                refusal["free_plays"] = free_plays_json(limit, window)
                return 403, refusal
            answer["free_plays"] = free_plays_json(limit, window)
        grant = secrets.token_urlsafe(16)
        self.store.grants[grant] = (post["id"], track, time.time() + GRANT_SECONDS)
        if purpose != "download" and consume:
            self.store.plays[post["id"]] += 1
        answer.update(url=f"{self.base}media-files/{post['id']}-{track}.wav?grant={grant}", grant=grant,
                      expires_in=GRANT_SECONDS)
        return 200, answer


def tracks_of(post):
    return post.get("tracks") or [{"title": post["title"]}]


def listed(playlist):
    """Whether a playlist shows in public lists: official, or public and approved."""
    return playlist["is_official"] or (playlist["is_public"] and playlist["status"] == "approved")


def approval_json(status):
    return {"status": status, "status_code": {"approved": 1, "pending": 0}.get(status, -1), "label": ""}


def free_plays_json(limit, window):
    return {"limit": limit, "used": window[1], "remaining": max(0, limit - window[1]), "window_started_at": window[0]}


def terms_of(value, terms):
    """Term ids named by ids or slugs, comma separated."""
    names = [v.strip() for v in str(value).split(",") if v.strip()]
    return {int(n) for n in names if n.isdigit()} | {t["id"] for t in terms if t["slug"] in names}


def find_posts(store, query):
    """The music posts an archive query selects, newest first (or most played for trend)."""
    posts = list(store.posts.values())
    post_type = query.get("post_type") or query.get("type")
    if query.get("post_type_id"):
        post_type = next((t["slug"] for t in store.post_types.values() if str(t["id"]) == str(query["post_type_id"])), "-")
    if post_type:
        posts = [p for p in posts if p["type"] == post_type]
    artist_ids = id_set(query.get("artist_id") or query.get("artist_term_id"))
    if not artist_ids and query.get("artist"):
        artist_ids = terms_of(query["artist"], store.artists.values())
    if artist_ids or query.get("artist"):
        posts = [p for p in posts if artist_ids & set(p["artists"])]
    for keys, field, terms in ((("genre_id", "genre"), "genres", store.genres.values()),
                               (("category_id", "category"), "categories", store.categories.values()),
                               (("tag_id", "tag"), "tags", store.tags.values())):
        value = next((query[k] for k in keys if query.get(k)), None)
        if value:
            wanted = terms_of(value, terms)
            posts = [p for p in posts if wanted & set(p[field])]
    text = (query.get("search") or query.get("s") or "").strip().casefold()
    if text:
        posts = [p for p in posts if text in p["title"].casefold()
                 or any(text in store.artists[a]["name"].casefold() for a in p["artists"])]
    if flag(query.get("special", "")):
        posts = [p for p in posts if p.get("featured")]
    posts.sort(key=lambda p: p["date"], reverse=True)
    if flag(query.get("trend", "")):
        likes = defaultdict(int)
        for liked in store.likes.values():
            for post_id in liked:
                likes[post_id] += 1
        posts.sort(key=lambda p: store.plays[p["id"]] + likes[p["id"]], reverse=True)
    return posts


# ---- routes: each takes the Request and returns the answer (or raises ApiError) ----

def config(r):
    answer = copy.deepcopy(r.store.config)
    for link in answer["profile_links"]:  # a link to a page of this site names its path only
        link["link"] = link["link"] if "://" in link["link"] else r.base + link["link"].lstrip("/")
    answer["viewer"] = {"id": r.user["id"] if r.user else 0, "is_logged_in": bool(r.user), "is_subscriber": False}
    return answer


def home_screen(r):
    return {
        "featuredMusics": [r.post_json(p) for p in find_posts(r.store, {"special": "true"})],
        "homeSections": [r.section_json(s) for s in r.store.data["home_sections"]],
        "genres": [dict(g, image=r.image(f"genre-{g['id']}")) for g in r.store.genres.values()],
    }


def explore_screen(r):
    return {"exploreSections": [r.section_json(s) for s in r.store.data["explore_sections"]]}


def search(r):
    text = r.query.get("s", "").strip()
    if not text:
        return {"grouped": {"by_type": [], "genres": []}, "items": [], "playlists": []}
    needle = text.casefold()
    posts = find_posts(r.store, {"search": text})
    groups = [{"type": t, "items": [r.post_json(p) for p in posts if p["type"] == t["slug"]]}
              for t in r.store.post_types.values()]
    artists = [r.artist_item(a) for a in r.store.artists.values() if needle in a["name"].casefold()]
    groups.append({"type": {"id": 0, "name": "هنرمندان", "slug": "artist"}, "items": artists})
    playlists = [r.playlist_json(p) for p in r.store.playlists.values()
                 if listed(p) and needle in p["name"].casefold()]
    return {
        "grouped": {"by_type": [g for g in groups if g["items"]],
                    "genres": [dict(g, image=r.image(f"genre-{g['id']}")) for g in r.store.genres.values()
                               if needle in g["name"].casefold() or needle in g["slug"]]},
        "items": [r.post_json(p) for p in posts],
        "playlists": playlists[:max(0, to_int(r.query.get("playlists_limit"), 12))],
    }


def archive(r):
    page, pagination = paginate(find_posts(r.store, r.query), r.query, 20)
    return {"items": [r.post_json(p) for p in page], "pagination": pagination}


def artists_archive(r):
    text = r.query.get("search", "").strip().casefold()
    artists = [a for a in r.store.artists.values() if text in a["name"].casefold() or text in a["slug"]]
    artists.sort(key=lambda a: -r.artist_followers(a))
    page, pagination = paginate(artists, r.query, 24)
    return {"data": [r.artist_item(a) for a in page], "pagination": pagination}


def artist_page(r):
    artist = r.store.artists.get(to_int(r.query.get("artist_id")))
    artist = artist or next((a for a in r.store.artists.values() if a["slug"] == r.query.get("slug")), None)
    if not artist:
        raise ApiError(404, "artist_not_found", "هنرمند یافت نشد.")
    works = find_posts(r.store, {"artist_id": str(artist["id"])})
    groups = []
    for post_type in r.store.post_types.values():
        items, _ = paginate([p for p in works if p["type"] == post_type["slug"]], r.query, 20)
        if items:
            groups.append({"type": post_type, "items": [r.post_json(p) for p in items]})
    info = r.artist_ref(artist)
    info.update(bio=artist.get("bio", ""), followers=r.artist_followers(artist),
                is_followed=bool(r.user) and artist["id"] in r.store.artist_follows[r.user["id"]])
    return {"artist": info, "works": {"by_type": groups}}


def collection(r):
    post = r.store.posts.get(to_int(r.arg))
    if not post:
        raise ApiError(404, "post_not_found", "این مطلب یافت نشد.")
    if not r.user and r.query.get("user_id"):
        r.user = r.store.users.get(to_int(r.query["user_id"]))
    return r.post_json(post)


def playlist(r):
    found = r.store.playlists.get(to_int(r.arg))
    if not found or not r.visible(found):
        raise ApiError(404, "playlist_not_found", "این پلی‌لیست یافت نشد یا خصوصی است.")
    return {"playlist": r.playlist_json(found)}


def public_playlists(r):
    wanted = r.query.get("filter", "all") or "all"
    text = r.query.get("search", "").strip().casefold()
    found = [p for p in sorted(r.store.playlists.values(), key=lambda p: -p["id"])
             if listed(p) and text in p["name"].casefold()
             and (wanted == "all" or p["is_official"] == (wanted == "official"))]
    page, pagination = paginate(found, r.query, 20)
    return {"playlists": [r.playlist_json(p, flag(r.query.get("include_items", ""))) for p in page],
            "pagination": pagination,
            "filters": {"filter": wanted, "search": r.query.get("search", ""),
                        "available": r.store.config["playlists"]["filters"]}}


def recommendations(r):
    seed = r.store.posts.get(to_int(r.query.get("seed_post_id")))
    params = {"artists": "artist_ids", "genres": "genre_ids", "tags": "tag_ids", "categories": "category_ids"}
    wanted = {key: id_set(r.query.get(param)) | set(seed[key] if seed else []) for key, param in params.items()}
    excluded = id_set(r.query.get("exclude_ids")) | ({seed["id"]} if seed else set())
    weights = {"artists": 3, "genres": 2, "tags": 1, "categories": 1}
    singles = [p for p in find_posts(r.store, {"post_type": "music"}) if p["id"] not in excluded]
    singles.sort(key=lambda p: sum(w * len(wanted[k] & set(p[k])) for k, w in weights.items()), reverse=True)
    limit = min(30, max(1, to_int(r.query.get("limit"), 10)))
    return {"items": [r.post_json(p) for p in singles[:limit]]}


def resolve_link(r):
    parts = urlsplit(r.query.get("url", ""))
    post_id = to_int(parse_qs(parts.query).get("p", [""])[0])
    if post_id in r.store.blog_posts:
        return {"status": True, "path": f"/blog/{post_id}/"}
    if post_id in r.store.posts:
        return {"status": True, "path": f"/?p={post_id}"}
    path = parts.path.rstrip("/") + "/"
    for post in r.store.posts.values():
        if path == f"/{post['type']}/{post['slug']}/":
            return {"status": True, "path": f"/?p={post['id']}"}
    for post in r.store.blog_posts.values():
        if path == f"/blog/{post['slug']}/":
            return {"status": True, "path": f"/blog/{post['id']}/"}
    known = [f"/artist/{a['slug']}/" for a in r.store.artists.values()]
    known += [f"/playlist/{p['id']}/" for p in r.store.playlists.values() if r.visible(p)]
    known += [f"/profile/{u['username']}/" for u in r.store.users.values()]
    if path in known:
        return {"status": True, "path": path}
    return {"status": False, "path": ""}


def blog_posts(r):
    posts = list(r.store.blog_posts.values())
    for key, field, terms in (("category", "categories", r.store.blog["categories"]), ("tag", "tags", r.store.blog["tags"])):
        if r.query.get(key):
            wanted = terms_of(r.query[key], terms)
            posts = [p for p in posts if wanted & set(p[field])]
    text = r.query.get("search", "").strip().casefold()
    if text:
        posts = [p for p in posts if text in p["title"].casefold() or text in plain_text(p["content"]).casefold()]
    if r.query.get("after"):
        posts = [p for p in posts if p["date"] > r.query["after"]]
    if r.query.get("before"):
        posts = [p for p in posts if p["date"] < r.query["before"]]
    order_key = {"popular": "views", "comment_count": "comment_count"}.get(r.query.get("orderby"), "date")
    posts.sort(key=lambda p: p[order_key], reverse=r.query.get("order", "DESC").upper() != "ASC")
    page, pagination = paginate(posts, r.query, 12)
    return {"items": [r.blog_json(p) for p in page], "pagination": pagination}


def blog_post(r):
    post = r.store.blog_posts.get(to_int(r.arg))
    if not post:
        raise ApiError(404, "post_not_found", "این مطلب یافت نشد.")
    related = [p for p in r.store.blog_posts.values()
               if p["id"] != post["id"] and set(p["categories"]) & set(post["categories"])]
    related.sort(key=lambda p: p["date"], reverse=True)
    limit = min(20, max(1, to_int(r.query.get("related_per_page"), 4)))
    return {"post": r.blog_json(post), "related": [r.blog_json(p) for p in related[:limit]]}


def blog_categories(r):
    return {"items": [r.term_json(t, "categories") for t in r.store.blog["categories"]]}


def toggle_post_like(r):
    liked = r.store.likes[r.need_user()["id"]]
    post_id = to_int(r.field("post_id"))
    if post_id not in r.store.posts and post_id not in r.store.blog_posts:
        raise ApiError(404, "post_not_found", "این مطلب یافت نشد.")
    if liked.pop(post_id, None) is None:
        liked[post_id] = time.time()
    return {"success": True, "liked": post_id in liked}


def liked_posts(r):
    liked = r.store.likes[r.need_user()["id"]]
    ids = sorted(liked, key=liked.get, reverse=True)
    page, pagination = paginate(ids, r.query, 20)
    items = [r.post_json(r.store.posts[i]) if i in r.store.posts else r.blog_json(r.store.blog_posts[i]) for i in page]
    return {"items": items, "pagination": pagination}


def auth(r):
    digits = re.sub(r"\D", "", r.field("phone"))
    match = re.fullmatch(r"(?:98|0098|0)?(9\d{9})", digits)
    if not match:
        return {"code": "-1", "message": "شماره موبایل معتبر نیست."}
    phone = "0" + match.group(1)
    otp = r.field("user_otp")
    if not otp:
        code = f"{secrets.randbelow(1000000):06d}"
        r.store.otps[phone] = (code, time.time() + OTP_SECONDS)
        print(f"[music-api] sign-in code for {phone}: {code}", file=sys.stderr, flush=True)
        return {"code": "200", "message": "کد تایید ارسال شد."}
    sent = r.store.otps.get(phone)
    if not sent or sent[1] < time.time() or not secrets.compare_digest(sent[0], otp):
        return {"code": "invalid_otp", "message": "کد تایید نامعتبر یا منقضی است."}
    del r.store.otps[phone]
    user = r.store.find_user(phone) or r.store.new_user(phone=phone, display_name=phone)
    return finish_sign_in(r, user, "200")


def finish_sign_in(r, user, code):
    if r.field("fcm_token"):
        r.store.fcm_tokens[f"user:{user['id']}"].add(r.field("fcm_token"))
    return {"code": code, **r.session_json(user, r.store.sign_in(user))}


def register(r):
    username, email, password = r.field("username"), r.field("email"), r.field("password")
    if not re.fullmatch(r"[A-Za-z0-9_.-]{3,30}", username):
        return {"code": "invalid_username", "message": "نام کاربری معتبر نیست."}
    if not re.fullmatch(r"[^@\s]+@[^@\s]+\.[^@\s]+", email):
        return {"code": "invalid_email", "message": "ایمیل معتبر نیست."}
    if len(password) < 6:
        return {"code": "weak_password", "message": "رمز عبور باید دست‌کم ۶ نویسه باشد."}
    if r.store.find_user(username) or r.store.find_user(email):
        return {"code": "existing_user", "message": "این نام کاربری یا ایمیل قبلا ثبت شده است."}
    user = r.store.new_user(username=username, email=email.lower())
    user["password"] = hash_password(password, user["salt"])
    return finish_sign_in(r, user, "201")


def login_by_username_email_phone(r):
    user = r.store.find_user(r.field("username"))
    password = r.field("password")
    if not user or not user["password"] or hash_password(password, user["salt"]) != user["password"]:
        return {"code": "invalid_credentials", "message": "نام کاربری یا رمز عبور اشتباه است."}
    return finish_sign_in(r, user, "200")


def user_info(r):
    r.need_user()
    return {"success": True, "expiration_timestamp": None, "server_now_timestamp": int(time.time()),
            **SUBSCRIPTION_NONE}


def edit_user(r):
    user = r.need_user()
    if to_int(r.field("id")) != user["id"] or r.store.tokens.get(r.field("token")) != user["id"]:
        return {"code": "invalid_user", "message": "اطلاعات حساب کاربری معتبر نیست."}
    new_email = r.field("newEmail").lower()
    if new_email and new_email != user["email"]:
        if not re.fullmatch(r"[^@\s]+@[^@\s]+\.[^@\s]+", new_email):
            return {"code": "invalid_email", "message": "ایمیل معتبر نیست."}
        if r.store.find_user(new_email):
            return {"code": "existing_email", "message": "این ایمیل قبلا ثبت شده است."}
        user["email"] = new_email
    avatar_id = to_int(r.field("default_avatar_id"))
    if avatar_id is not None:
        if avatar_id not in r.store.data["avatars"]:
            return {"code": "invalid_avatar", "message": "این آواتار وجود ندارد."}
        user["avatar_id"] = avatar_id
    if r.field("name"):
        user["display_name"] = r.field("name")
    if r.field("password"):
        user["password"] = hash_password(r.field("password"), user["salt"])
    return {"code": "200", "avatar_url": r.avatar(user), "avatar_default_id": user["avatar_id"]}


def update_user_profile(r):
    user = r.need_user()
    username = r.field("username")
    if "username" in r.body and username.lower() != user["username"].lower():
        if not re.fullmatch(r"[A-Za-z0-9_.-]{3,30}", username):
            return {"success": False, "code": "invalid_username", "message": "نام کاربری معتبر نیست."}
        if r.store.find_user(username):
            return {"success": False, "code": "username_taken", "message": "این نام کاربری قبلا گرفته شده است."}
    if "username" in r.body:
        user["username"] = username
    if "is_private" in r.body:
        user["is_private"] = flag(r.field("is_private"))
    return {"success": True, "profile": r.profile_json(user)}


def avatar_options(r):
    user = r.need_user()
    return {"default_avatars": [{"id": i, "url": r.image(f"avatar-{i}")} for i in r.store.data["avatars"]],
            "current_avatar": {"default_avatar_id": user["avatar_id"], "avatar_url": r.avatar(user), "type": "default"}}


def user_profile(r):
    if r.query.get("username"):
        user = next((u for u in r.store.users.values() if u["username"].lower() == r.query["username"].lower()), None)
    elif r.query.get("user_id"):
        user = r.store.users.get(to_int(r.query["user_id"]))
    else:
        user = r.user
    if not user:
        return {"success": False, "code": "user_not_found", "message": "کاربر یافت نشد."}
    page, pagination = paginate(r.profile_playlists(user), r.query, 20)
    return {"success": True, "profile": r.profile_json(user),
            "playlists": [r.playlist_json(p) for p in page], "pagination": pagination}


def my_playlists(r):
    user = r.need_user()
    own = [p for p in sorted(r.store.playlists.values(), key=lambda p: -p["id"]) if p["user_id"] == user["id"]]
    page, pagination = paginate(own, r.query, 20)
    return {"success": True, "playlists": [r.playlist_json(p, flag(r.query.get("include_items", ""))) for p in page],
            "pagination": pagination}


def approval_status(r, is_public):
    return "pending" if is_public and r.store.config["playlists"].get("approval_required") else "approved"


def create_playlist(r):
    user = r.need_user()
    name = r.field("name")
    if not name or len(name) > 100:
        return {"success": False, "message": "نام پلی‌لیست معتبر نیست."}
    is_public = flag(r.field("is_public"))
    playlist = {"id": r.store.next_playlist_id, "user_id": user["id"], "name": name,
                "description": r.field("description"), "is_public": is_public, "is_official": False,
                "status": approval_status(r, is_public), "items": []}
    r.store.playlists[playlist["id"]] = playlist
    r.store.next_playlist_id += 1
    return {"success": True, "playlist_id": playlist["id"], "approval": approval_json(playlist["status"])}


def update_playlist(r):
    playlist = r.own_playlist()
    if not playlist:
        return {"success": False, "message": "پلی‌لیست یافت نشد."}
    name = r.field("name")
    if not name or len(name) > 100:
        return {"success": False, "message": "نام پلی‌لیست معتبر نیست."}
    is_public = flag(r.field("is_public"))
    if is_public != playlist["is_public"] or name != playlist["name"]:
        playlist["status"] = approval_status(r, is_public)
    playlist.update(name=name, description=r.field("description"), is_public=is_public)
    return {"success": True, "playlist_id": playlist["id"], "approval": approval_json(playlist["status"])}


def delete_playlist(r):
    playlist = r.own_playlist()
    if not playlist:
        return {"success": False, "message": "پلی‌لیست یافت نشد."}
    del r.store.playlists[playlist["id"]]
    for followed in r.store.playlist_follows.values():
        followed.discard(playlist["id"])
    return {"success": True, "playlist_id": playlist["id"]}


def add_playlist_item(r):
    playlist = r.own_playlist()
    post = r.store.posts.get(to_int(r.field("post_id")))
    if not playlist or not post:
        return {"success": False, "message": "پلی‌لیست یا آهنگ یافت نشد."}
    titles = [t["title"] for t in tracks_of(post)]
    track = to_int(r.field("track_index"), -1)
    if not 0 <= track < len(titles):
        track = titles.index(r.field("track_title")) if r.field("track_title") in titles else 0
    if any(i["post_id"] == post["id"] and i["track"] == track for i in playlist["items"]):
        return {"success": False, "message": "این آهنگ در پلی‌لیست هست."}
    item = r.store.new_item(post["id"], track)
    playlist["items"].append(item)
    return {"success": True, "playlist_id": playlist["id"], "item_id": item["item_id"], "items_count": len(playlist["items"])}


def remove_playlist_item(r):
    playlist = r.own_playlist()
    item_id = to_int(r.field("item_id"))
    if not playlist or all(i["item_id"] != item_id for i in playlist["items"]):
        return {"success": False, "message": "آیتم یافت نشد."}
    playlist["items"] = [i for i in playlist["items"] if i["item_id"] != item_id]
    return {"success": True, "playlist_id": playlist["id"]}


def follow_playlist(r):
    user = r.need_user()
    playlist = r.store.playlists.get(to_int(r.field("playlist_id")))
    if not playlist or not r.visible(playlist):
        return {"success": False, "message": "پلی‌لیست یافت نشد."}
    if playlist["user_id"] == user["id"]:
        return {"success": False, "message": "پلی‌لیست خودتان را نمی‌توانید دنبال کنید."}
    followed = r.store.playlist_follows[user["id"]]
    if flag(r.field("follow")):
        followed.add(playlist["id"])
    else:
        followed.discard(playlist["id"])
    return {"success": True, "is_followed": playlist["id"] in followed,
            "followers_count": sum(playlist["id"] in s for s in r.store.playlist_follows.values())}


def followed_playlists(r):
    followed = r.store.playlist_follows[r.need_user()["id"]]
    found = [p for p in r.store.playlists.values() if p["id"] in followed and r.visible(p)]
    page, pagination = paginate(found, r.query, 20)
    return {"success": True, "playlists": [r.playlist_json(p, flag(r.query.get("include_items", ""))) for p in page],
            "pagination": pagination}


def followed_artists(r):
    followed = r.store.artist_follows[r.need_user()["id"]]
    return [r.artist_item(a) for a in r.store.artists.values() if a["id"] in followed]


def toggle_artist_follow(r):
    followed = r.store.artist_follows[r.need_user()["id"]]
    artist = r.store.artists.get(to_int(r.field("artist_id")))
    if not artist:
        raise ApiError(404, "artist_not_found", "هنرمند یافت نشد.")
    if artist["id"] in followed:
        followed.discard(artist["id"])
    else:
        followed.add(artist["id"])
    action = "follow" if artist["id"] in followed else "unfollow"
    return {"action": action, "artist": dict(r.artist_ref(artist), is_followed=action == "follow",
                                             followers=r.artist_followers(artist))}


def notifications(r):
    reads = r.store.notification_reads[r.user["id"]] if r.user else set()
    notes = sorted(r.store.data["notifications"], key=lambda n: n["created_at"], reverse=True)
    return {"notifs": [{"id": str(n["id"]), "uuid": n["uuid"], "title": n["title"], "text": n["text"],
                        "created_at_iso": n["created_at"], "is_read": n["uuid"] in reads} for n in notes],
            "read_by_user": sorted(reads)}


def set_notification_status(r):
    reads = r.store.notification_reads[r.need_user()["id"]]
    uuid = r.field("uuid")
    uuids = [n["uuid"] for n in r.store.data["notifications"]]
    if uuid == "read_all":
        reads.update(uuids)
    elif uuid in uuids:
        reads.add(uuid)
    else:
        return {"success": False, "message": "اعلان یافت نشد."}
    return {"success": True}


def save_fcm_token(r):
    if not r.field("fcm_token"):
        return {"success": False, "message": "fcm_token is missing."}
    r.store.fcm_tokens[r.viewer_key].add(r.field("fcm_token"))
    return {"success": True}


def remove_fcm_token(r):
    r.store.fcm_tokens[r.viewer_key].discard(r.field("fcm_token"))
    return {"success": True}


def track_session(r):
    if not r.field("install_uuid") or not r.field("event"):
        return {"success": False, "message": "install_uuid and event are required."}
    r.store.sessions.append({key: r.field(key) for key in r.body})
    return {"success": True}


def track_errors(r):
    reports = r.body.get("reports")
    if not isinstance(reports, list):
        return {"success": False, "message": "reports is missing."}
    print(f"[music-api] {len(reports)} error report(s) received", file=sys.stderr, flush=True)
    return {"success": True, "received": len(reports)}


def payable(plan):
    return plan.get("discounted_price") or plan["price"]


def vip_data(r):
    plans = [{"id": p["id"], "name": p["name"], "description": p["description"], "price": str(p["price"]),
              "discounted_price": str(p.get("discounted_price", "")), "real_price": str(payable(p)),
              "currency": "تومان", "days": p["days"], "list_order": p["list_order"]} for p in r.store.plans.values()]
    gateways = [dict(g, image=r.image(f"gateway-{g['id']}")) for g in r.store.gateways.values()]
    return {"data": {"plans": plans, "gateways": gateways}}


def coupon_for(r, plan, code):
    coupon = r.store.coupons.get(code.upper())
    if not coupon or (coupon["plans"] and plan["id"] not in coupon["plans"]):
        return None
    return coupon


def verify_coupon(r):
    r.need_user()
    plan = r.store.plans.get(r.field("plan_id"))
    coupon = plan and coupon_for(r, plan, r.field("discount_code"))
    if not coupon:
        return {"success": False, "msg": "کد تخفیف نامعتبر است."}
    discount = payable(plan) * coupon["percentage"] // 100
    return {"success": True, "data": {"code": coupon["code"], "discounted": str(discount),
                                      "discount_amount_text": f"{discount:,} تومان", "now_price": str(payable(plan) - discount),
                                      "percentage": coupon["percentage"]}}


def create_transaction(r):
    user = r.need_user()
    plan = r.store.plans.get(r.field("plan_id"))
    if not plan or r.field("gateway_id") not in r.store.gateways:
        return {"success": False, "msg": "پلن یا درگاه پرداخت معتبر نیست."}
    coupon = None
    if r.field("discount_code"):
        coupon = coupon_for(r, plan, r.field("discount_code"))
        if not coupon:
            return {"success": False, "msg": "کد تخفیف نامعتبر است."}
    discount = payable(plan) * coupon["percentage"] // 100 if coupon else 0
    code = secrets.token_hex(8)
    r.store.transactions.append({
        "id": str(len(r.store.transactions) + 1), "user_id": user["id"], "days": plan["days"],
        "price": str(payable(plan) - discount), "status": "pending", "gateway_id": r.field("gateway_id"),
        "transaction": code, "created_at": datetime.now().isoformat(timespec="seconds"),
        "percentage": str(coupon["percentage"]) if coupon else "", "discount": str(discount),
    })
    return {"success": True, "data": {"payment_url": f"{r.base}pay/{code}", "transaction": code, "status": "pending"}}


def subscription_transactions(r):
    user = r.need_user()
    own = [dict(t) for t in reversed(r.store.transactions) if t["user_id"] == user["id"]]
    page, pagination = paginate(own, r.query, 10)
    return {"data": page, "pagination": pagination}


def attest_challenge(r):
    challenge = base64.b64encode(secrets.token_bytes(32)).decode()
    r.store.challenges[challenge] = time.time() + CHALLENGE_SECONDS
    return {"challenge": challenge}


def attest_verify(r):
    challenge = r.field("challenge")
    chain = r.body.get("chain")
    if r.store.challenges.pop(challenge, 0) < time.time():
        raise ApiError(400, "invalid_challenge", "The challenge is unknown or expired.")
    try:
        certificates = [base64.b64decode(c, validate=True) for c in chain]
    except (TypeError, ValueError):
        certificates = []
    # The key's certificate (first in the chain) carries the challenge in its attestation record.
    if not certificates or base64.b64decode(challenge) not in certificates[0]:
        raise ApiError(403, "attestation_refused", "The certificate chain does not attest this challenge.")
    token = secrets.token_urlsafe(24)
    r.store.attest_tokens[token] = time.time() + ATTEST_TOKEN_SECONDS
    return {"token": token, "expires_in": ATTEST_TOKEN_SECONDS}


def media_resolve(r):
    return r.media_grant(r.query.get("post"), r.query.get("track", "0"), r.query.get("purpose", "stream"), True)


def link_query(link):
    query = parse_qs(urlsplit(str(link)).query)
    return query.get("post", [""])[0], query.get("track", ["0"])[0]


def media_view(r):
    post_id = to_int(link_query(r.field("link"))[0])
    if post_id not in r.store.posts:
        raise ApiError(404, "not_found", "این فایل یافت نشد.")
    r.store.plays[post_id] += 1
    return {"success": True}


def media_prefetch(r):
    links = r.body.get("links")
    if not isinstance(links, list):
        raise ApiError(400, "invalid_links", "links is missing.")
    items = []
    for link in links[:30]:
        status, answer = r.media_grant(*link_query(link), "stream", False)
        items.append(dict(answer, link=link) if status == 200 else {"link": link, "ok": False})
    return {"items": items}


ROUTES = {
    ("GET", "config"): config,
    ("GET", "home-screen"): home_screen,
    ("GET", "explore-screen"): explore_screen,
    ("GET", "search"): search,
    ("GET", "archive"): archive,
    ("GET", "artists-archive"): artists_archive,
    ("GET", "artist-page"): artist_page,
    ("GET", "collection"): collection,
    ("GET", "playlist"): playlist,
    ("GET", "public-playlists"): public_playlists,
    ("GET", "recommendations"): recommendations,
    ("GET", "resolve-link"): resolve_link,
    ("GET", "blog-posts"): blog_posts,
    ("GET", "blog-post"): blog_post,
    ("GET", "blog-categories"): blog_categories,
    ("POST", "toggle-post-like"): toggle_post_like,
    ("GET", "liked-posts"): liked_posts,
    ("POST", "auth"): auth,
    ("POST", "register"): register,
    ("POST", "login-by-username-email-phone"): login_by_username_email_phone,
    ("GET", "user-info"): user_info,
    ("POST", "edit-user"): edit_user,
    ("POST", "update-user-profile"): update_user_profile,
    ("GET", "avatar-options"): avatar_options,
    ("GET", "user-profile"): user_profile,
    ("GET", "my-playlists"): my_playlists,
    ("POST", "create-playlist"): create_playlist,
    ("POST", "update-playlist"): update_playlist,
    ("POST", "delete-playlist"): delete_playlist,
    ("POST", "add-playlist-item"): add_playlist_item,
    ("POST", "remove-playlist-item"): remove_playlist_item,
    ("POST", "follow-playlist"): follow_playlist,
    ("GET", "followed-playlists"): followed_playlists,
    ("GET", "followed-artists"): followed_artists,
    ("POST", "toggle-artist-follow"): toggle_artist_follow,
    ("GET", "notifications"): notifications,
    ("POST", "set-notification-status"): set_notification_status,
    ("POST", "save-fcm-token"): save_fcm_token,
    ("POST", "remove-fcm-token"): remove_fcm_token,
    ("POST", "track-session"): track_session,
    ("POST", "track/errors"): track_errors,
    ("GET", "vip-data"): vip_data,
    ("POST", "verify-coupon"): verify_coupon,
    ("POST", "create-transaction"): create_transaction,
    ("GET", "subscription-transactions"): subscription_transactions,
    ("POST", "attest/challenge"): attest_challenge,
    ("POST", "attest/verify"): attest_verify,
    ("GET", "media/resolve"): media_resolve,
    ("POST", "media/view"): media_view,
    ("POST", "media/prefetch"): media_prefetch,
}
PATH_ARGUMENT_ROUTES = ("collection", "playlist", "blog-post")


class Handler(BaseHTTPRequestHandler):
    store = None
    lock = threading.Lock()

    def do_GET(self):
        self.answer("GET")

    def do_POST(self):
        self.answer("POST")

    def answer(self, method):
        parts = urlsplit(self.path)
        query = {k: v[-1] for k, v in parse_qs(parts.query, keep_blank_values=True).items()}
        base = f"http://{self.headers.get('Host') or '127.0.0.1'}/"
        if method == "GET" and parts.path.startswith(FILES):
            return self.send_file(parts.path[len(FILES):], query)
        if method == "GET" and parts.path.startswith("/pay/"):
            return self.send_payment_page(parts.path[len("/pay/"):])
        if method == "GET" and parts.path.startswith("/page/"):
            return self.send_site_page(parts.path[len("/page/"):].strip("/"))
        route, arg = parts.path[len(API):].strip("/") if parts.path.startswith(API) else "", None
        head, _, rest = route.partition("/")
        if head in PATH_ARGUMENT_ROUTES and rest:
            route, arg = head, rest
        handler = ROUTES.get((method, route))
        headers = {}
        try:
            if not handler:
                raise ApiError(404, "rest_no_route", "No route was found matching the URL and request method.")
            body = {}
            if method == "POST":
                raw = self.rfile.read(int(self.headers.get("Content-Length") or 0))
                body = json.loads(raw or b"{}")
                if not isinstance(body, dict):
                    raise ApiError(400, "rest_invalid_json", "The body is not a JSON object.")
            with self.lock:
                attest_token = self.headers.get("X-APP-ATTEST")
                if attest_token and not route.startswith("attest/") and self.store.attest_tokens.get(attest_token, 0) < time.time():
                    headers["X-Attest"] = "requested"
                result = handler(Request(self.store, base, self.headers, query, body, arg))
            status, payload = result if isinstance(result, tuple) else (200, result)
        except ApiError as error:
            status, payload = error.status, error.payload
        except (json.JSONDecodeError, UnicodeDecodeError):
            status, payload = 400, {"code": "rest_invalid_json", "message": "The body is not valid JSON.", "data": {"status": 400}}
        self.send(status, json.dumps(payload, ensure_ascii=False).encode(), "application/json; charset=UTF-8", headers)

    def send(self, status, data, content_type, headers=None):
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(data)))
        for key, value in (headers or {}).items():
            self.send_header(key, value)
        self.end_headers()
        self.wfile.write(data)

    def send_file(self, name, query):
        with self.lock:
            audio = re.fullmatch(r"(\d+)-(\d+)\.wav", name)
            if audio:
                grant = self.store.grants.get(query.get("grant", ""))
                if not grant or grant[:2] != (int(audio.group(1)), int(audio.group(2))):
                    return self.send(403, b"This link is not granted.", "text/plain")
                if grant[2] < time.time():
                    return self.send(410, b"This link has expired.", "text/plain")
                seed = int(audio.group(1)) * 7 + int(audio.group(2)) * 5
                data = self.store.files.get(name) or wav_tone(220 * 2 ** (seed % 24 / 12), TRACK_SECONDS)
            elif re.fullmatch(r"[a-z0-9-]+\.png", name):
                data = self.store.files.get(name) or solid_png(hashlib.md5(name.encode()).digest()[:3])
            else:
                return self.send(404, b"Not found.", "text/plain")
            self.store.files[name] = data
        content_type = "audio/wav" if audio else "image/png"
        byte_range = re.fullmatch(r"bytes=(\d+)-(\d*)", self.headers.get("Range", ""))
        if not byte_range or int(byte_range.group(1)) >= len(data):
            return self.send(200, data, content_type, {"Accept-Ranges": "bytes"})
        start = int(byte_range.group(1))
        end = min(len(data) - 1, int(byte_range.group(2) or len(data) - 1))
        self.send(206, data[start:end + 1], content_type,
                  {"Accept-Ranges": "bytes", "Content-Range": f"bytes {start}-{end}/{len(data)}"})

    def send_payment_page(self, code):
        with self.lock:
            transaction = next((t for t in self.store.transactions if t["transaction"] == code), None)
        if not transaction:
            return self.send(404, b"Unknown transaction.", "text/plain")
        page = (f"<!doctype html><meta charset='utf-8'><title>Payment</title>"
                f"<p>This test gateway takes no payment. Transaction {code} "
                f"({transaction['price']} toman) stays {transaction['status']}.</p>")
        self.send(200, page.encode(), "text/html; charset=UTF-8")

    def send_site_page(self, slug):
        """A page of the site (data.json's pages), as a profile link opens it in the app."""
        page = next((p for p in self.store.data["pages"] if p["slug"] == slug), None)
        if not page:
            return self.send(404, b"Not found.", "text/plain")
        html = f"<!doctype html><meta charset='utf-8'><title>{page['title']}</title><h1>{page['title']}</h1>{page['content']}"
        self.send(200, html.encode(), "text/html; charset=UTF-8")


def main():
    parser = argparse.ArgumentParser(description="Stand-in for the app's music API server.")
    parser.add_argument("--port", type=int, default=8765)
    parser.add_argument("--host", default="127.0.0.1")
    parser.add_argument("--data", default=os.path.join(os.path.dirname(os.path.abspath(__file__)), "data.json"))
    args = parser.parse_args()
    with open(args.data, encoding="utf-8") as file:
        Handler.store = Store(json.load(file))
    server = ThreadingHTTPServer((args.host, args.port), Handler)
    print(f"[music-api] serving on http://{args.host}:{args.port}/ (set -Dmusicsara.api to this address)",
          file=sys.stderr, flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    main()
