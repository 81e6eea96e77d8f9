package com.valmeto.adapters.sdoadapter.relational;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DBReservedWords {
    private static DBReservedWords instance= null;

    private static String reservedWordsFileName;

    HashMap<String, List<String>> reservedWordsMap =
        new HashMap<String, List<String>>();
    /*
    - Builds the map only when a reserved words file name has been set.
    */
    private DBReservedWords() {
        if(reservedWordsFileName != null){
            buildReservedKeyWordsMap();
        }

    }

    public static synchronized void setDBReservedWordsFile(String fileName) {
        reservedWordsFileName = fileName;
        // the next getInstance reads the new file
        instance = null;
    }

    public static synchronized DBReservedWords getInstance() {

        if (instance == null) {
            instance = new DBReservedWords();
        }

        return instance;
    }

    /*
    This method will construct the reservedWordsMap
    from the reservedWordsFileName.
    This file has listed the reserved words for various databases.
    The list of supported databases:
    DB2
    DB2I
    DB2Z
    ODBC
    ORACLE
    SQLSERVER
    All the reserved words for a specific database is given together.
    The heading is a bracketed line such as [Oracle] and all the reserved words are listed below that.
    */
    private void buildReservedKeyWordsMap() {
        BufferedReader txtReader = null;
        try {
            txtReader = new BufferedReader(new FileReader(reservedWordsFileName));
            String line = null;
            String key = ""; //db2i, db2, ORACLE, ...
            List<String> values = new ArrayList<String>(1);

            while ((line = txtReader.readLine()) != null) {
                // Matching uses contains, so a word line holding a known header also switches the
                // key.
                if (line.contains("[Oracle]")) {
                    key = "ORACLE";
                } else if (line.contains("[DB2]")) {
                    key = "DB2";
                } else if (line.contains("[DB2I]")) {
                    key = "DB2I";
                } else if (line.contains("[DB2Z]")) {
                    key = "DB2Z";
                } else if (line.contains("[SQL Server]")) {
                    key = "SQLSERVER";
                } else if (line.contains("[ODBC]")) {
                    key = "ODBC";
                } else if (line.startsWith("[")) {
                    key = line;
                }
                // Non-header lines, blank ones included, join the current list; any bracketed line
                // starts a fresh list under the current key. An unrecognized header is its own key,
                // so its words leave the previous database's list alone.
                if (!line.startsWith("[")) {
                    values.add(line);
                    reservedWordsMap.put(key, values);
                } else {
                    values = new ArrayList<String>(1);
                    reservedWordsMap.put(key, values);
                }
            }
        } catch (FileNotFoundException fNFE) {
            // a missing file is reported and leaves the map empty
            fNFE.printStackTrace();
        } catch (Throwable t) {
            // Other read errors keep whatever entries were read before the failure.
            t.printStackTrace();
        } finally {
            try {
                if(txtReader!=null)
                    txtReader.close();
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
        }
    }

    /**
     * Returns the live map, so caller changes affect every user of the instance.
     */
    public HashMap<String, List<String>> fetchReservedWords(){
        return reservedWordsMap;
    }
}
