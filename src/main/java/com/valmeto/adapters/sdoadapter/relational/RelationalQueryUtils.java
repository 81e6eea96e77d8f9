package com.valmeto.adapters.sdoadapter.relational;

import com.valmeto.imf.icore.IMFRuntime;
import com.valmeto.imf.semanticframework.metadata.utils.ObjectUtils;
import com.valmeto.metadata.common.connectinfo.ConnectInfo;
import com.valmeto.metadata.common.typesystem.typelibrary.ComplexType;
import com.valmeto.metadata.common.typesystem.typelibrary.StructuralFeature;
import com.valmeto.metadata.relational.connectinfo.QuoteCharEnum;
import com.valmeto.metadata.relational.connectivity.RelationalConnectivityType;
import com.valmeto.metadata.relational.datarecord.Column;
import com.valmeto.metadata.relational.datarecord.ForeignKey;
import com.valmeto.metadata.relational.datarecord.PrimaryKey;
import com.valmeto.metadata.relational.datarecord.RelationalRecord;
import com.valmeto.metadata.relational.datarecord.Table;
import com.valmeto.metadata.relational.datasourceoperation.ReadRelationalDataSourceOperation;
import com.valmeto.metadata.relational.datasourceoperation.RelationalField;
import com.valmeto.metadata.relational.datasourceoperation.SortOrderEnum;
import com.valmeto.metadata.seed.relational.RelationalConnectivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Utility class to build a query from relational variable.
 */
public class RelationalQueryUtils {

    /** Separator used in for generating the from part of query. */
    public static final String FROM_SEPARATOR = ",";

    /** The label select. */
    public static final String LABEL_SELECT = "SELECT";

    /** The label distinct. */
    public static final String LABEL_DISTINCT = "DISTINCT";

    /** The label from. */
    public static final String LABEL_FROM = "FROM";

    /** The label where. */
    public static final String LABEL_WHERE = "WHERE";

    /** The label and. */
    public static final String LABEL_AND = "AND";

    /** The label order by. */
    public static final String LABEL_ORDER_BY = "ORDER BY";

    /** The label asc. */
    public static final String LABEL_ASC = "ASC";

    /** The label des. */
    public static final String LABEL_DES = "DESC";

    /** The label space. */
    public static final String LABEL_SPACE = " ";

    /** Concatenation token. */
    public static final String CONCAT_TOKEN = ".";

    /** The field separator. */
    public static final String FIELD_SEPARATOR = ",";

    /** The Constant STR_DOUBLE_QUOTE. */
    public static final String STR_DOUBLE_QUOTE = "\"";

    /** The Constant STR_SINGLE_QUOTE. */
    public static final String STR_SINGLE_QUOTE = "'";

    /** The Constant STR_BACK_QUOTE. */
    public static final String STR_BACK_QUOTE = "`";

    /** The Constant BEGIN_SQ_BRACKET. */
    public static final String BEGIN_SQ_BRACKET = "[";

    /** The Constant END_SQ_BRACKET. */
    public static final String END_SQ_BRACKET = "]";

    /** The Constant BEGIN_PAREN. */
    public static final String BEGIN_PAREN = "(";

    /** The Constant END_PAREN. */
    public static final String END_PAREN = ")";

    /** The Constant EMPTY_STRING. */
    public static final String EMPTY_STRING = "";

    /** The Constant EQUALS. */
    public static final String EQUALS = "=";  

    /** The Constant SPECIAL_CHARS. */
    public static final String SPECIAL_CHARS = "/+-=~`!%^#$&*()[]{}';?,< >\\|@.:";

    /**
     * Instantiates a new relational query utils.
     */
    private RelationalQueryUtils() {
    }

    /**
     * Gets the default query for the passed in relational ds operation.
     * 
     * @param read
     *            the read relational ds operation
     * @param connectInfo
     *            the connect info
     * @return the default query specified
     */
    public static String getDefaultQuery(final ReadRelationalDataSourceOperation read, final ConnectInfo connectInfo) {
        return createQuery(read, connectInfo);
    }

    /**
     * Creates the query for the given read relational ds operation.
     * 
     * @param read
     *            the read relational ds operation
     * @param connectInfo
     *            the connect info
     * @return the query
     */
    private static String createQuery(final ReadRelationalDataSourceOperation read, final ConnectInfo connectInfo) {
        StringBuilder tempBuilder = new StringBuilder(EMPTY_STRING);
        boolean bIsEnableQuotes = false;

        //Set default string values
        String beginQuoteString = EMPTY_STRING;
        String endQuoteString = EMPTY_STRING;
        // The array is an out-parameter: getQuoteCharacters fills both slots and returns the
        // enableQuotes flag separately.
        String[] quoteStr = { beginQuoteString, endQuoteString };

        // Get the quote characters
        bIsEnableQuotes = getQuoteCharacters(connectInfo, quoteStr);
        beginQuoteString = quoteStr[0];
        endQuoteString = quoteStr[1];

        // We cannot form a query with no fields.
        if (read.getRelationalFields().size() > 0) {
            final QueryParser parser = new QueryParser(read);

            final String selectClause = buildSelectClause(read, bIsEnableQuotes, beginQuoteString, endQuoteString);
            if (selectClause != null && !(selectClause.trim().isEmpty())) {
                final String fromClause = buildFromClause(read, bIsEnableQuotes, beginQuoteString, endQuoteString,
                        parser);
                // The clauses are appended only when both SELECT and FROM are non-blank; otherwise
                // the result stays "". The SELECT part ends in a space so FROM follows directly.
                // The WHERE, ORDER BY and hint parts each begin with their own space.
                if (fromClause != null && !(fromClause.trim().isEmpty())) {
                    tempBuilder.append(selectClause);
                    tempBuilder.append(fromClause);
                    tempBuilder.append(buildWhereClause(read, bIsEnableQuotes, beginQuoteString, endQuoteString, parser));
                    tempBuilder.append(buildOrderByClause(read, bIsEnableQuotes, beginQuoteString, endQuoteString));
                    tempBuilder.append(buildHints(read.getHintsAfterQuery()));
                }
            }
        }

        return tempBuilder.toString();
    }

    /**
     * Gets the quoted name.
     * 
     * @param name
     *            the name
     * @param connectInfo
     *            the connect info
     * @return the quoted name
     */
    public static String getQuotedName(final String name, final ConnectInfo connectInfo) {
        String result = name;

        //Return if the string is no-existant
        if (name == null || name.length() <= 0 || connectInfo == null) {
            return result;
        }

        boolean bIsEnableQuotes = false;

        //Set default string values
        String beginQuoteString = EMPTY_STRING;
        String endQuoteString = EMPTY_STRING;
        String[] quoteStr = { beginQuoteString, endQuoteString };

        // Get the quote characters
        bIsEnableQuotes = getQuoteCharacters(connectInfo, quoteStr);
        beginQuoteString = quoteStr[0];
        endQuoteString = quoteStr[1];

        // Quote the name only if quotes is enabled or
        // name contains special identifiers or
        // name is reserved word.
        if ((bIsEnableQuotes || nameRequiresQuotes(name, getConnResourceType(connectInfo)))
                && !name.startsWith(beginQuoteString) && !name.endsWith(endQuoteString)) {
            result = beginQuoteString + name + endQuoteString;
        }

        return result;
    }

    /**
     * Returns true if name string contains special characters or is a reserved word.
     * 
     * @param strVal
     *            Denotes the string to be checked for special characters.
     * @return boolean value based on the condition.
     * 
     */
    private static boolean nameRequiresQuotes(final String strVal) {
        // The cast to String selects the String overload rather than the ConnectInfo one. With a
        // null connection type, the reserved word check is skipped. As a result, query building
        // quotes reserved words only when enableQuotes is set.
        return nameRequiresQuotes(strVal, (String) null);
    }

    /**
     * Returns true if name string contains special characters or is a reserved word.
     * 
     * @param strVal
     *            Denotes the string to be checked for special characters.
     * @param connectInfo
     *            The connection info object
     * @return boolean value based on the condition.
     * 
     */
    public static boolean nameRequiresQuotes(final String strVal, final ConnectInfo connectInfo) {
        return nameRequiresQuotes(strVal, getConnResourceType(connectInfo));
    }

    /**
     * Returns true if name string contains special characters or is a reserved word.
     * 
     * @param strVal
     *            Denotes the string to be checked for special characters.
     * @param connectType
     *            The connection type ex: ORACLE
     * @return boolean value based on the condition.
     * 
     */
    private static boolean nameRequiresQuotes(final String strVal, final String connectType) {
        if (strVal != null && !strVal.trim().isEmpty()) {

            // A leading digit or underscore forces quoting. For example, "1col" and "_x" return
            // true, while "col1" does not.
            if (strVal.charAt(0) >= '0' && strVal.charAt(0) <= '9') {
                return true;
            }
            if (strVal.charAt(0) == '_') {
                return true;
            }

            // Every character of SPECIAL_CHARS is looked for, including space, dot and the quote
            // characters themselves. For example, "my col" and "a.b" both require quotes.
            for (int i = 0; i < SPECIAL_CHARS.length(); i++) {
                if (strVal.indexOf(SPECIAL_CHARS.charAt(i)) != -1) {
                    return true;
                }
            }

            if (isDbResWords(strVal, connectType)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks if is a reserved word in a specific database.
     * 
     * @param strVal
     *            the string to be checked
     * @param connectType
     *            the connection type
     * @return true, if is in reserved word list.
     */
    private static boolean isDbResWords(final String strVal, final String connectType) {
        List<String> dbSpecificReservedWords = null;
        HashMap<String, List<String>> reservedWordsMap = DBReservedWords.getInstance().fetchReservedWords();
        if (reservedWordsMap != null && connectType != null && !connectType.isEmpty()) {
            dbSpecificReservedWords = reservedWordsMap.get(connectType);
        }
        if (dbSpecificReservedWords != null) {
            // The list for this connection type holds upper-case words, so the name is matched
            // ignoring case. An empty or unknown type never matches.
            return dbSpecificReservedWords.contains(strVal.toUpperCase());
        }
        return false;
    }

    /**
     * Gets the quote characters.
     * 
     * @param connectInfo
     *            the connect info
     * @param quoteString
     *            the quote string
     * @return true, if successful
     */
    private static boolean getQuoteCharacters(final ConnectInfo connectInfo, final String[] quoteString) {
        boolean bIsEnableQuotes = false;
        QuoteCharEnum enumQuoteChar = QuoteCharEnum.DOUBLE_QUOTE;
        Object value = null;

        if (connectInfo != null) {
            value = RelationalDSOAdapter.getObjectPropertyValue(connectInfo, "enableQuotes");
            // Only a Boolean enableQuotes value turns quoting on. A missing value or one of
            // another type leaves it off.
            if (value != null && value instanceof Boolean) {
                bIsEnableQuotes = (boolean) value;
            }
            value = RelationalDSOAdapter.getObjectPropertyValue(connectInfo, "quoteChar");
            if (value != null && value instanceof QuoteCharEnum) {
                enumQuoteChar = (QuoteCharEnum) value;
            }
        }

        // DOUBLE_QUOTE is the default when connectInfo is null or when quoteChar is missing or not
        // a QuoteCharEnum. Any other enum value leaves the caller's strings untouched.
        switch (enumQuoteChar) {
        case DOUBLE_QUOTE:
            quoteString[0] = STR_DOUBLE_QUOTE;
            quoteString[1] = STR_DOUBLE_QUOTE;
            break;
        case SINGLE_QUOTE:
            quoteString[0] = STR_SINGLE_QUOTE;
            quoteString[1] = STR_SINGLE_QUOTE;
            break;
        case BACK_QUOTE:
            quoteString[0] = STR_BACK_QUOTE;
            quoteString[1] = STR_BACK_QUOTE;
            break;
        case SQUARE_BRACKETS:
            quoteString[0] = BEGIN_SQ_BRACKET;
            quoteString[1] = END_SQ_BRACKET;
            break;
        default:
            break;
        }

        return bIsEnableQuotes;
    }

    /**
     * Gets the connection resource type.
     * 
     * @param connectInfo
     *            the connect info
     * @return the conn resource type
     */
    public static String getConnResourceType(final ConnectInfo connectInfo) {
        // Get the connectivity resource type from PIM
        if (connectInfo != null) {
            // The metaclass name of the connection is looked up as a relational connectivity type.
            // A null connectInfo, a non-relational connection or an unknown type gives "", which
            // disables the reserved word check.
            String connType = ObjectUtils.getMetaClass(connectInfo).getQualifiedName();
            if (RelationalConnectivity.getConnectivityTypeUtils().isRelational(connType)) {
                RelationalConnectivityType relConnType = RelationalConnectivity.getConnectivityTypeUtils()
                        .lookupConnectivityTypeByConnectionType(connType);
                if (relConnType != null) {
                    return relConnType.getResourceType();
                }
            }
        }
        return EMPTY_STRING;
    }

    /**
     * Builds the select clause of the SQL query.
     * 
     * @param read
     *            the read relational ds operation
     * @param bIsEnableQuotes
     *            the b is enable quotes
     * @param beginQuoteString
     *            the begin quote string
     * @param endQuoteString
     *            the end quote string
     * @return the select clause
     */
    public static String buildSelectClause(final ReadRelationalDataSourceOperation read,
            final boolean bIsEnableQuotes, final String beginQuoteString, final String endQuoteString) {
        String columnList = buildColumnList(read, bIsEnableQuotes, beginQuoteString, endQuoteString);

        if (columnList != null && !(columnList.trim().isEmpty())) {
            StringBuilder tempBuilder = new StringBuilder(EMPTY_STRING);
            tempBuilder.append(LABEL_SELECT);
            // Hints after SELECT go between the keyword and DISTINCT, each part separated by a
            // space. For example: "SELECT <hints> DISTINCT C1,C2 ".
            tempBuilder.append(buildHints(read.getHintsAfterSelect()));
            tempBuilder.append(LABEL_SPACE);

            if (read.isDistinct()) {
                tempBuilder.append(LABEL_DISTINCT);
                tempBuilder.append(LABEL_SPACE);
            }

            tempBuilder.append(columnList);
            tempBuilder.append(LABEL_SPACE);

            return tempBuilder.toString();
        }
        return "";
    }

    /**
     * Builds the column list. This is basically the part of the query that will appear after SELECT
     * and before FROM clause.
     * 
     * @param read
     *            the read relational ds operation
     * @param bIsEnableQuotes
     *            the b is enable quotes
     * @param beginQuoteString
     *            the begin quote string
     * @param endQuoteString
     *            the end quote string
     * @return the string
     */
    private static String buildColumnList(final ReadRelationalDataSourceOperation read,
            final boolean bIsEnableQuotes, final String beginQuoteString, final String endQuoteString) {

        Map<StructuralFeature, RelationalField> strcRelMap = new HashMap<StructuralFeature, RelationalField>();
        StringBuilder tempBuilder = new StringBuilder(EMPTY_STRING);
        List<ComplexType> ct = read.getOwnedCapabilityTypes();
        List<StructuralFeature> structureFields = null;
        boolean hasComplexType = false;

        // The column order follows the features of the first capability type when there is one.
        // Otherwise it follows the order of the interface fields. Only interface fields that have
        // a feature can appear.
        if (ct != null && ct.size() > 0) {
            hasComplexType = true;
            structureFields = ct.get(0).getFeatures();
        } else {
            structureFields = new ArrayList<StructuralFeature>();
        }

        // List of fields as present on the interface.
        List<RelationalField> interfaceFields = read.getRelationalFields();

        for (RelationalField field : interfaceFields) {
            StructuralFeature feature = field.getFeature();
            if (feature != null) {
                // If two fields share a feature, the later field wins. Capability features without
                // a matching field are skipped.
                strcRelMap.put(feature, field);
                if (!hasComplexType) {
                    structureFields.add(feature);
                }
            }
        }

        for (StructuralFeature structureField : structureFields) {
            RelationalField fld = strcRelMap.get(structureField);

            if (fld != null) {
                String columnName = getQualifiedNativeColumnName(fld, read, bIsEnableQuotes,
                        beginQuoteString, endQuoteString);
                if (columnName != null && !(columnName.trim().isEmpty())) {
                    // Blank column names are skipped without leaving an empty slot between commas.
                    if (tempBuilder.length() > 0) {
                        tempBuilder.append(RelationalQueryUtils.FIELD_SEPARATOR);
                    }
                    tempBuilder.append(columnName);
                }
            }
        }

        return tempBuilder.toString();
    }

    /**
     * Gets the qualified native column name.
     * 
     * @param field
     *            the field
     * @param read
     *            the read relational ds operation
     * @param bIsEnableQuotes
     *            the b is enable quotes
     * @param beginQuoteString
     *            the begin quote string
     * @param endQuoteString
     *            the end quote string
     * @return the qualified native column name
     */
    public static String getQualifiedNativeColumnName(final RelationalField field,
            final ReadRelationalDataSourceOperation read, final boolean bIsEnableQuotes,
            final String beginQuoteString, final String endQuoteString) {
        StringBuilder tempBuilder = new StringBuilder(EMPTY_STRING);
        // A null field or a field without a column gives an empty string.
        if (field != null) {

            Column col = field.getColumn();
            if (col != null) {
                String colName = col.getName();
                // The column's container is taken as its table. When there is no container, only
                // the bare column name is emitted.
                RelationalRecord rr = (RelationalRecord) IMFRuntime.getInstance().getIObjectInfo(col)
                        .getContainer();

                if (rr != null) {
                    /*
                     * Prefix the column with the owner name only if an owner name is specified.
                     */
                    String ownerName = getOwnerName(rr, read);
                    // An owner prefix is added only when getOwnerName gives non-blank text. For
                    // example, with quoting off, owner S, table T and column C give "S.T.C". With
                    // double quotes on, they give "\"S\".\"T\".\"C\"".
                    if (ownerName != null && !(ownerName.trim().isEmpty())) {
                        ownerName = ownerName.trim();
                        if (bIsEnableQuotes || nameRequiresQuotes(ownerName)) {
                            ownerName = beginQuoteString + ownerName + endQuoteString;
                        }
                        tempBuilder.append(ownerName);
                        tempBuilder.append(CONCAT_TOKEN);
                    }

                    // Add the table name
                    String tblName = rr.getPhysicalName();
                    if (bIsEnableQuotes || nameRequiresQuotes(tblName)) {
                        tblName = beginQuoteString + tblName + endQuoteString;
                    }
                    tempBuilder.append(tblName);
                    tempBuilder.append(CONCAT_TOKEN);
                }

                // Add the column name
                if (bIsEnableQuotes || nameRequiresQuotes(colName)) {
                    colName = beginQuoteString + colName + endQuoteString;
                }
                tempBuilder.append(colName);
            }
        }
        return tempBuilder.toString();
    }

    /**
     * Gets the field name.
     * 
     * @param field
     *            - The relational field associated with which a name is to be derived.
     * @return the field name - Field name of the variable.
     */
    public static String getFieldName(final RelationalField field) {
        StringBuilder tempBuilder = new StringBuilder(EMPTY_STRING);

        StructuralFeature feature = null;
        if (field != null) {
            feature = field.getFeature();
            if (feature != null) {
                tempBuilder.append(feature.getName());
            }
        }
        return tempBuilder.toString();
    }
    
    
    /**
     * Gets the owner name for a given relational record. Uses interface properties when applicable
     * 
     * @param read
     *            the read relational ds operation
     * @param rr
     *            the relational record for which the owner name needs to be fetched
     * @return the owner name
     */
    public static String getOwnerName(final RelationalRecord rr, ReadRelationalDataSourceOperation read) {
        String tableNamePrefix = read.getTableNamePrefix();

        /*
         * The tablename prefix interface property takes precedence, if it is set
         */
        if (tableNamePrefix != null && !tableNamePrefix.trim().isEmpty()) {
            tableNamePrefix = tableNamePrefix.trim();
            return tableNamePrefix;
        }
        String name = RelationalDSOAdapter.getOwnerName(rr);

        if (name != null && !name.trim().isEmpty()) {
            name = name.trim();
            return name;
        }
        return ""; //$NON-NLS-1$
    }

    /**
     * Builds the from clause of the query.
     * 
     * @param read
     *            the read relational ds operation
     * @param bIsEnableQuotes
     *            the b is enable quotes
     * @param beginQuoteString
     *            the begin quote string
     * @param endQuoteString
     *            the end quote string
     * @param parser
     *            the parser object
     * @return the string
     */
    public static String buildFromClause(final ReadRelationalDataSourceOperation read,
            final boolean bIsEnableQuotes, final String beginQuoteString, final String endQuoteString,
            final QueryParser parser) {

        StringBuilder tempBuilder = new StringBuilder(EMPTY_STRING);

        // Bracketed join syntax replaces the whole table list verbatim. No owner prefix or quoting
        // is applied to it.
        if (parser.hasJoinSyntax()) {
            tempBuilder.append(parser.getSqlJoinSyntax());
        } else {
            List<RelationalRecord> recordList = read.getTableDefinitions();
            // Loop through the record list.
            for (int index = 0; index < recordList.size(); index++) {
                RelationalRecord rr = recordList.get(index);
                if (rr != null) {
                    /*
                     * Prefix the table name with a comma(,) only if the length of string builder is > 0.
                     * In other words we skip adding comma only when we add the 1st record.
                     */
                    if (tempBuilder.length() > 0) {
                        tempBuilder.append(FROM_SEPARATOR);
                    }

                    /*
                     * Prefix the table name with the owner name only if an owner name is specified.
                     */
                    String ownerName = getOwnerName(rr,read);
                    if (ownerName != null && !(ownerName.trim().isEmpty())) {
                        ownerName = ownerName.trim();
                        if (bIsEnableQuotes || nameRequiresQuotes(ownerName)) {
                            ownerName = beginQuoteString + ownerName + endQuoteString;
                        }
                        tempBuilder.append(ownerName);
                        tempBuilder.append(CONCAT_TOKEN);
                    }

                    // Add the table name
                    String tblName = rr.getPhysicalName();
                    if (bIsEnableQuotes || nameRequiresQuotes(tblName)) {
                        tblName = beginQuoteString + tblName + endQuoteString;
                    }
                    tempBuilder.append(tblName);

                }
            }
        }

        // An empty table list returns "" rather than a bare "FROM", so createQuery produces no
        // query at all.
        if (tempBuilder.length() > 0) {
            StringBuilder builder = new StringBuilder(EMPTY_STRING);
            builder.append(LABEL_FROM);
            builder.append(LABEL_SPACE);
            builder.append(tempBuilder.toString());

            return builder.toString();
        }
        return "";
    }

    /**
     * Build where clause of the SQL query. This typically identifies primary key - foreign key
     * relationships.
     * 
     * @param read
     *            the read relational ds operation
     * @param bIsEnableQuotes
     *            the b is enable quotes
     * @param beginQuoteString
     *            the begin quote string
     * @param endQuoteString
     *            the end quote string
     * @param parser
     *            the QueryParser object
     * @return the where clause
     */
    public static String buildWhereClause(final ReadRelationalDataSourceOperation read,
            final boolean bIsEnableQuotes, final String beginQuoteString, final String endQuoteString,
            final QueryParser parser) {
        StringBuilder tempBuilder = new StringBuilder(EMPTY_STRING);
        boolean bWhereClauseAdded = false;

        if (read.getFilterCondition() != null && !read.getFilterCondition().isEmpty()) {
            tempBuilder.append(LABEL_SPACE);
            tempBuilder.append(LABEL_WHERE);
            tempBuilder.append(LABEL_SPACE);
            // The filter text is wrapped in parentheses so that an OR inside it cannot bind across
            // the AND joins appended after it. For example, filter "A=1 OR B=2" becomes " WHERE
            // (A=1 OR B=2)".
            tempBuilder.append(BEGIN_PAREN);
            tempBuilder.append(read.getFilterCondition());
            tempBuilder.append(END_PAREN);
            bWhereClauseAdded = true;
        }

        // When the join condition is in curly brackets, its text has already gone into the FROM
        // clause. Only the filter part is returned here, and no foreign key join is derived.
        if (parser.hasJoinSyntax()) {
            // where has been added and where part
            // of join condition has been added.
            // if only join condition is provided where
            // is returned below.
            return tempBuilder.toString();
        }

        /*
         * Check if a join condition is specified. If it is then use it to form the join portion of where clause, else try and 
         * derive the join condition. If none of these work out, then don't include any join clause in where
         * The reason for beginning the for loop to prefix rcd with EQUALS is because for each table definition 
         * that also contains Foreign Keys we are creating its own tableName.ColName = foreignTable.ColName part 
         * that becomes part of the overall join clause
         */
        if (read.getJoinCondition() != null && !read.getJoinCondition().isEmpty()) {
            if (!bWhereClauseAdded) {
                tempBuilder.append(LABEL_SPACE);
                tempBuilder.append(LABEL_WHERE);
                tempBuilder.append(LABEL_SPACE);
                bWhereClauseAdded = true;
            } else {
                tempBuilder.append(LABEL_SPACE);
                tempBuilder.append(LABEL_AND);
                tempBuilder.append(LABEL_SPACE);
            }

            tempBuilder.append(BEGIN_PAREN);
            tempBuilder.append(read.getJoinCondition());
            tempBuilder.append(END_PAREN);

        } else {
            // Get the table list.
            boolean bAddedParen = false;
            for (RelationalRecord rcd : read.getTableDefinitions()) {
                // Get the table.
                if (rcd instanceof Table && ((Table) rcd).hasForeignKeys()) {
                    Table tbl = (Table) rcd;

                    // Get the foreign keys.
                    List<ForeignKey> fKeyList = tbl.getForeignKeys();

                    for (ForeignKey fKey : fKeyList) {
                        // Find the corresponding table that is being referenced by the forign key.
                        boolean fKeyTblFound = false;
                        PrimaryKey pk = fKey.getKey();
                        Table refTable = null;
                        for (RelationalRecord currRecord : read.getTableDefinitions()) {
                            // Check if the current table's
                            // primary key is the same as the one
                            // in consideration.
                            if (currRecord != rcd && currRecord instanceof Table) {
                                Table currTable = (Table) currRecord;
                                if (currTable != null) {
                                    if (currTable.getPrimaryKey() != null
                                        && currTable.getPrimaryKey().equals(pk)) {
                                        fKeyTblFound = true;
                                        refTable = currTable;
                                        break;
                                    }
                                }
                            }
                        }

                        // If the table is found, for foreign key columns list and the primary keys columns list.
                        if (fKeyTblFound && fKey.getColumns() != null && pk.getColumns() != null
                            && fKey.getColumns().size() == pk.getColumns().size()) {
                            if (!bWhereClauseAdded) {
                                tempBuilder.append(LABEL_SPACE);
                                tempBuilder.append(LABEL_WHERE);
                                tempBuilder.append(LABEL_SPACE);
                                bWhereClauseAdded = true;
                            } else {
                                tempBuilder.append(LABEL_SPACE);
                                tempBuilder.append(LABEL_AND);
                                tempBuilder.append(LABEL_SPACE);
                            }

                            // All derived key equalities share one pair of parentheses, opened
                            // before the first term and closed after the loop. For example: "
                            // WHERE (F) AND (S.ORD.CUST_ID=S.CUST.ID AND S.ORD.REG=S.CUST.REG)".
                            // No spaces are put around "=".
                            if (!bAddedParen) {
                                tempBuilder.append(BEGIN_PAREN);
                                bAddedParen = true;
                            }

                            for (int i = 0; i < fKey.getColumns().size(); i++) {
                                if (i > 0) {
                                    tempBuilder.append(LABEL_SPACE);
                                    tempBuilder.append(LABEL_AND);
                                    tempBuilder.append(LABEL_SPACE);
                                }

                                Column fCol = fKey.getColumns().get(i);
                                String fTablePrefix = getOwnerName(tbl,read);
                                if (fTablePrefix != null && !(fTablePrefix.trim().isEmpty())) {
                                    fTablePrefix = fTablePrefix.trim();
                                    if (bIsEnableQuotes || nameRequiresQuotes(fTablePrefix)) {
                                        fTablePrefix = beginQuoteString + fTablePrefix + endQuoteString;
                                    }
                                    tempBuilder.append(fTablePrefix);
                                    tempBuilder.append(CONCAT_TOKEN);
                                }
                                // Each foreign key side is written as owner.table.column and each
                                // primary key side as owner.refTable.column, using the same
                                // quoting rules as the column list.
                                String fTblName = rcd.getPhysicalName();
                                if (bIsEnableQuotes || nameRequiresQuotes(fTblName)) {
                                    fTblName = beginQuoteString + fTblName + endQuoteString;
                                }
                                tempBuilder.append(fTblName);
                                tempBuilder.append(CONCAT_TOKEN);
                                String fColName = fCol.getName();
                                if (bIsEnableQuotes || nameRequiresQuotes(fColName)) {
                                    fColName = beginQuoteString + fColName + endQuoteString;
                                }
                                tempBuilder.append(fColName);

                                tempBuilder.append(EQUALS);

                                String refTablePrefix = getOwnerName(refTable,read);
                                if (refTablePrefix != null && !(refTablePrefix.trim().isEmpty())) {
                                    refTablePrefix = refTablePrefix.trim();
                                    if (bIsEnableQuotes || nameRequiresQuotes(refTablePrefix)) {
                                        refTablePrefix = beginQuoteString + refTablePrefix + endQuoteString;
                                    }
                                    tempBuilder.append(refTablePrefix);
                                    tempBuilder.append(CONCAT_TOKEN);
                                }
                                refTablePrefix = refTable.getPhysicalName();
                                if (bIsEnableQuotes || nameRequiresQuotes(refTablePrefix)) {
                                    refTablePrefix = beginQuoteString + refTablePrefix + endQuoteString;
                                }
                                tempBuilder.append(refTablePrefix);
                                tempBuilder.append(CONCAT_TOKEN);
                                Column pCol = pk.getColumns().get(i);

                                String pColName = pCol.getName();
                                if (bIsEnableQuotes || nameRequiresQuotes(pColName)) {
                                    pColName = beginQuoteString + pColName + endQuoteString;
                                }
                                tempBuilder.append(pColName);
                            }
                        }
                    }
                }
            }

            if (bAddedParen) {
                tempBuilder.append(END_PAREN);
            }
        }

        return tempBuilder.toString();
    }

    /**
     * Builds the orderby clause of the SQL query.
     * 
     * @param read
     *            the read relational ds operation
     * @param bIsEnableQuotes
     *            the b is enable quotes
     * @param beginQuoteString
     *            the begin quote string
     * @param endQuoteString
     *            the end quote string
     * @return the string
     */
    public static String buildOrderByClause(final ReadRelationalDataSourceOperation read,
            final boolean bIsEnableQuotes, final String beginQuoteString, final String endQuoteString) {
        StringBuilder tempBuilder = new StringBuilder(EMPTY_STRING);

        // Check if the sortedPorts
        if (read.getSortedPorts() > 0) {
            tempBuilder.append(LABEL_SPACE);
            tempBuilder.append(LABEL_ORDER_BY);
            tempBuilder.append(LABEL_SPACE);

            int numSortedPorts = read.getSortedPorts();

            List<RelationalField> interfaceFields = read.getRelationalFields();

            if (numSortedPorts > interfaceFields.size()) {
                numSortedPorts = interfaceFields.size();
            }

            for (int index = 0; index < numSortedPorts; index++) {
                if (index > 0) {
                    tempBuilder.append(FIELD_SEPARATOR);
                }

                RelationalField field = interfaceFields.get(index);
                tempBuilder.append(getQualifiedNativeColumnName(field, read, bIsEnableQuotes,
                        beginQuoteString, endQuoteString));
            }
            // Check if the sortFields is not null and if the sortedFields are > 0
        } else if (read.getSortedFields() != null && read.getSortedFields().size() > 0) {
            // sortOrders must be at least as long as sortedFields and is matched to it by index.
            // The assert is checked only when assertions are enabled.
            assert read.getSortOrders() != null && read.getSortOrders().size() == read.getSortedFields().size();

            tempBuilder.append(LABEL_SPACE);
            tempBuilder.append(LABEL_ORDER_BY);
            tempBuilder.append(LABEL_SPACE);

            List<RelationalField> sortFields = read.getSortedFields();
            List<SortOrderEnum> sortOrders = read.getSortOrders();

            int numSortedPorts = read.getSortedFields().size();

            for (int index = 0; index < numSortedPorts; index++) {
                if (index > 0) {
                    tempBuilder.append(FIELD_SEPARATOR);
                }

                RelationalField field = sortFields.get(index);
                tempBuilder.append(getQualifiedNativeColumnName(field, read, bIsEnableQuotes,
                        beginQuoteString, endQuoteString));
                tempBuilder.append(LABEL_SPACE);
                // Any order other than Ascending, including null, produces DESC.
                if (sortOrders.get(index) == SortOrderEnum.Ascending) {
                    tempBuilder.append(LABEL_ASC);
                } else {
                    tempBuilder.append(LABEL_DES);
                }
            }
        }

        return tempBuilder.toString();
    }

    /**
     * Builds the hints clause of the SQL query.
     * 
     * @param hints
     *            the hints
     * @return the string
     */
    private static String buildHints(final String hints) {
        StringBuilder tempBuilder = new StringBuilder(EMPTY_STRING);

        // Null or empty hints add nothing. Otherwise a single leading space separates them from
        // the preceding text.
        if (hints != null && !(hints.isEmpty())) {
            tempBuilder.append(LABEL_SPACE);
            tempBuilder.append(hints);
        }

        return tempBuilder.toString();
    }

    /**
     * The Class QueryParser.
     */
    private static class QueryParser {
        /** The Constant CURLY_BRACKET_BEGIN. */
        private static final String CURLY_BRACKET_BEGIN = "{"; //$NON-NLS-1$
        /** The Constant CURLY_BRACKET_END. */
        private static final String CURLY_BRACKET_END = "}"; //$NON-NLS-1$
        /** The read - read relational ds operation object. */
        private ReadRelationalDataSourceOperation readDso;

        /**
         * The sql join syntax, i.e. the join condition without its enclosing curly brackets, or null
         * if the join condition is not enclosed in curly brackets.
         */
        private String sqlJoinSyntax;

        /**
         * Instantiates a new query parser.
         * 
         * @param readDso
         *            the read relational ds operation
         */
        public QueryParser(final ReadRelationalDataSourceOperation readDso) {
            this.readDso = readDso;
            // The join syntax is worked out once, at construction, so later changes to the join
            // condition are not seen by this parser.
            this.sqlJoinSyntax = getSQLSyntaxForJoin();
        }

        /**
         * Gets the sQL syntax for join.
         * 
         * @return the sQL syntax for join
         */
        private String getSQLSyntaxForJoin() {
            return getJoin();
        }

        /**
         * Gets the join.
         * 
         * @return the join
         */
        private String getJoin() {
            String sqlJoinCondition = null;
            String joinCondition = readDso.getJoinCondition();

            if (joinCondition != null && !joinCondition.isEmpty()) {
                joinCondition = joinCondition.trim();

                // Only a trimmed join condition that both starts with "{" and ends with "}" counts
                // as SQL join syntax. For example, "{A JOIN B ON A.X=B.X}" yields "A JOIN B ON
                // A.X=B.X". The inner text is not trimmed again. A bare "{}" yields an empty,
                // non-null string, so hasJoinSyntax is true and the FROM clause comes out empty.
                if (joinCondition.startsWith(CURLY_BRACKET_BEGIN) 
                    && joinCondition.endsWith(CURLY_BRACKET_END)) {
                    sqlJoinCondition = joinCondition.substring(1, joinCondition.length() - 1);
                }

            }
            return sqlJoinCondition;
        }

        /**
         * Gets the sql join syntax.
         * 
         * @return the sql join syntax
         */
        public String getSqlJoinSyntax() {
            return sqlJoinSyntax;
        }

        /**
         * Checks for join syntax.
         * 
         * @return true, if successful
         */
        public boolean hasJoinSyntax() {
            return sqlJoinSyntax != null;
        }

    }

}
