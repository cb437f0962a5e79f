package com.calvotro.ibetter

/** A source of cell values read by key (a cloud-page cell model backed by a map). */
interface CSValueSource
