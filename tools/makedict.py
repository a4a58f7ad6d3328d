#!/usr/bin/env python3
# Builds the four dictionary assets dedct1s.jpg..dedct4s.jpg (gzip-compressed SQLite databases) from word lists,
# each most frequent first; a word's rank f is its first position in the lists joined in the given order.
# Usage: python3 tools/makedict.py package/src/commonWords.json package/src/wikipedia.json src/main/assets
import gzip
import json
import os
import sqlite3
import sys
import tempfile

# the boundary lists of DctService.getM, getX, hasCompoundPrefix and getY
M_WORDS = ["ab", "af", "al", "am", "an", "ar", "at", "au", "ba", "be", "bi", "bl", "bo", "br", "bu", "ca", "ch", "cn", "co", "dc", "de", "di", "dr", "du", "eg", "ei", "el", "en", "er", "es", "ex", "fa", "fe", "fi", "fl", "fo", "fr", "fu", "fü", "ga", "ge", "gi", "go", "gr", "gö", "ha", "he", "hi", "ho", "hä", "ie", "in", "is", "je", "ka", "kh", "ki", "kn", "ko", "kr", "ky", "la", "le", "li", "ln", "lu", "lü", "ma", "md", "me", "mi", "mo", "mu", "mä", "na", "ni", "no", "nä", "om", "ov", "pa", "pe", "pf", "pi", "po", "pr", "pu", "ra", "re", "ri", "ro", "ru", "sa", "sc", "se", "sh", "si", "sn", "so", "sp", "st", "su", "sy", "ta", "te", "ti", "to", "tr", "tö", "um", "un", "va", "ve", "vi", "vo", "wa", "we", "wi", "wt", "za", "ze", "zu", "zw", "ìu", "üb"]
X_WORDS = ["abf", "abr", "aca", "alf", "ana", "anf", "ang", "ann", "ant", "are", "aue", "auf", "aur", "aus", "aut", "bac", "ban", "bau", "bef", "bei", "bep", "ber", "bes", "bet", "bez", "blc", "bon", "bri", "but", "cas", "chr", "cuc", "dar", "dei", "des", "dik", "dop", "dre", "dun", "ehr", "eim", "ein", "eng", "ent", "erf", "erm", "ert", "fab", "far", "fer", "fil", "fli", "fra", "frz", "gea", "gee", "gef", "geh", "gek", "gem", "geq", "ger", "ges", "gew", "god", "gra", "gru", "hag", "ham", "hat", "heb", "heq", "her", "hil", "hin", "hoc", "hor", "häu", "ina", "int", "jug", "kai", "kap", "kat", "kir", "knl", "kol", "kom", "kon", "koz", "kri", "kön", "lag", "las", "leb", "leu", "lim", "lsz", "mac", "mal", "maq", "mar", "mat", "mei", "met", "mil", "mis", "moc", "mor", "mös", "nad", "neb", "nib", "obd", "ost", "paq", "peo", "pkü", "pok", "pou", "prn", "pro", "rad", "rat", "rea", "reg", "rei", "ret", "rol", "run", "sac", "san", "scg", "sch", "seh", "seo", "sie", "som", "spd", "sph", "spi", "ss₣", "sta", "ste", "stq", "str", "stä", "süd", "tan", "tel", "tie", "tov", "tri", "tän", "umw", "une", "uni", "uns", "unt", "unz", "veq", "ver", "voq", "vor", "wah", "war", "weg", "wek", "wet", "wil", "woh", "zah", "zig", "zuf", "zur", "äge"]
COMPOUND_PREFIXES = ["auf", "aus", "bes", "ein", "ges", "her", "sch", "sta", "str", "ver"]
Y_WORDS = ["ausc", "aust", "einr", "gese", "hers", "scgz", "schd", "schg", "schk", "schl", "schm", "schn", "scht", "schv", "schw", "stqz", "verc", "verg", "verk", "verr", "vers", "verw"]


def utf16(s):
    return s.encode('utf-16-be')  # Java's String.compareTo order


def get_n(c):
    if 'A' <= c <= 'Z':
        return ord(c) - 65
    if 'a' <= c <= 'z':
        return ord(c) - 97
    return 26


def get_m(w):
    for a, b in enumerate(M_WORDS):
        if utf16(w) <= utf16(b):
            return a
    return len(M_WORDS)


def get_bounded(w, bounds):  # getX and getY: below the bound's last letter plus one
    for a, b in enumerate(bounds):
        if utf16(w) < utf16(b[:-1] + chr(ord(b[-1]) + 1)):
            return a
    return len(bounds)


def main(json_paths, assets):
    words = list(dict.fromkeys(w for p in json_paths for w in json.load(open(p, encoding='utf-8'))))
    # (asset, table count, bucket function) for dctz.db, dctz1.db, dctz2.db, dctz3.db
    dbs = [('dedct1s.jpg', 27, lambda w: get_n(w[0])),
           ('dedct2s.jpg', len(M_WORDS) + 1, lambda w: get_m(w[:2])),
           ('dedct3s.jpg', len(X_WORDS) + 1, lambda w: get_bounded(w[:3], X_WORDS)),
           ('dedct4s.jpg', len(Y_WORDS) + 1, lambda w: get_bounded(w[:4], Y_WORDS))]
    rows = [[] for _ in dbs]
    for f, w in enumerate(words, 1):
        if f <= 30000 or len(w) < 2:
            d = 0
        elif f <= 45000 or len(w) < 3:
            d = 1
        elif len(w) > 3 and w[:3] in COMPOUND_PREFIXES:
            d = 3
        else:
            d = 2
        rows[d].append((dbs[d][2](w), w, f))
    with tempfile.TemporaryDirectory() as tmp:
        for (asset, tables, _), dbrows in zip(dbs, rows):
            path = os.path.join(tmp, asset + '.db')
            con = sqlite3.connect(path)
            for t in range(tables):
                con.execute('create table DEU%d (deu text, f integer)' % t)
            for t, w, f in dbrows:
                con.execute('insert into DEU%d values (?, ?)' % t, (w, f))
            con.commit()
            con.execute('vacuum')
            con.close()
            with open(path, 'rb') as src, open(os.path.join(assets, asset), 'wb') as out:
                with gzip.GzipFile(filename='', mode='wb', fileobj=out, mtime=0) as gz:
                    gz.write(src.read())


if __name__ == '__main__':
    main(sys.argv[1:-1], sys.argv[-1])
