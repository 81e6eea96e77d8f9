/*
 * Checks that DBReservedWords reads a file made of bracketed section headers, each followed by one
 * word per line, and keys each list by its header in upper case with spaces removed ("SQL Server"
 * becomes "SQLSERVER"). Pointing it at a missing file must leave the map empty.
 */
package com.valmeto.adapters.sdoadapter.relational;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DBReservedWordsTest {

    @Test
    void readsEachDatabasesWordsUnderItsKey(@TempDir Path folder) throws IOException {
        Path file = folder.resolve("words.txt");
        Files.write(file, List.of("[Oracle]", "ROWID", "UID", "[DB2]", "USER", "[DB2I]", "RRN", "[DB2Z]", "SECQTY",
                "[SQL Server]", "TOP", "[ODBC]", "SELECT", "FROM"));

        DBReservedWords.setDBReservedWordsFile(file.toString());

        assertEquals(Map.of("ORACLE", List.of("ROWID", "UID"), "DB2", List.of("USER"), "DB2I", List.of("RRN"), "DB2Z",
                List.of("SECQTY"), "SQLSERVER", List.of("TOP"), "ODBC", List.of("SELECT", "FROM")),
                DBReservedWords.getInstance().fetchReservedWords());

        // Changing the file after the first read must change what the same getInstance() object
        // returns, so the earlier lists may not remain.
        DBReservedWords.setDBReservedWordsFile(folder.resolve("missing.txt").toString());
        assertTrue(DBReservedWords.getInstance().fetchReservedWords().isEmpty());
    }
}
