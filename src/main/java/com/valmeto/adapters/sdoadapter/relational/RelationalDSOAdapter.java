package com.valmeto.adapters.sdoadapter.relational;

import com.valmeto.adapter.sdk.relationalsdk.extensionpointmgr.MetadataAdapterManager;
import com.valmeto.common.paramutils.ModelResolverException;
import com.valmeto.common.paramutils.ModelResolverFactory;
import com.valmeto.imf.icore.IClass;
import com.valmeto.imf.icore.IDatatype;
import com.valmeto.imf.icore.IMFRuntime;
import com.valmeto.imf.icore.IObjectInfo;
import com.valmeto.imf.icore.IProperty;
import com.valmeto.imf.icore.IType;
import com.valmeto.imf.utils.ObjectCloner;
import com.valmeto.metadata.common.connectinfo.ConnectInfo;
import com.valmeto.metadata.common.core.Annotation;
import com.valmeto.metadata.common.core.evaluator.StandardNameUtils;
import com.valmeto.metadata.common.core.evaluator.UniqueNameGenerator;
import com.valmeto.metadata.common.datasource.DataSource;
import com.valmeto.metadata.common.datasourceoperation.Capability;
import com.valmeto.metadata.common.datasourceoperation.DataAccessGroup;
import com.valmeto.metadata.common.datasourceoperation.DataSourceOperation;
import com.valmeto.metadata.common.datasourceoperation.LookupCapability;
import com.valmeto.metadata.common.datasourceoperation.ReadCapability;
import com.valmeto.metadata.common.datasourceoperation.WriteCapability;
import com.valmeto.metadata.common.datasourceoperation.util.impl.DSOUtilsImpl;
import com.valmeto.metadata.common.description.util.DescriptionUtils;
import com.valmeto.metadata.common.genericannotation.GenericAnnotation;
import com.valmeto.metadata.common.genericannotation.NameValuePair;
import com.valmeto.metadata.common.jdbc.connectinfo.JDBCConnectInfo;
import com.valmeto.metadata.common.types.StringValue;
import com.valmeto.metadata.common.typesystem.DataType;
import com.valmeto.metadata.common.typesystem.TypeSystem;
import com.valmeto.metadata.common.typesystem.TypeSystemMap;
import com.valmeto.metadata.common.typesystem.directmaps.DataTypeMap;
import com.valmeto.metadata.common.typesystem.directmaps.DirectTypeSystemMap;
import com.valmeto.metadata.common.typesystem.directmaps.util.DirectMapUtils;
import com.valmeto.metadata.common.typesystem.typelibrary.ComplexType;
import com.valmeto.metadata.common.typesystem.typelibrary.StructuralFeature;
import com.valmeto.metadata.common.typesystem.util.TypeSystemUtils;
import com.valmeto.metadata.relational.connectivity.RelationalConnectivityType;
import com.valmeto.metadata.relational.datarecord.Column;
import com.valmeto.metadata.relational.datarecord.DatarecordIFactory;
import com.valmeto.metadata.relational.datarecord.ForeignKey;
import com.valmeto.metadata.relational.datarecord.LogicalSchema;
import com.valmeto.metadata.relational.datarecord.RelationalRecord;
import com.valmeto.metadata.relational.datarecord.Table;
import com.valmeto.metadata.relational.datarecord.TableTypeEnum;
import com.valmeto.metadata.relational.datarecord.View;
import com.valmeto.metadata.relational.datasource.RelationalDataSource;
import com.valmeto.metadata.relational.datasourceoperation.ReadRelationalDataSourceOperation;
import com.valmeto.metadata.relational.datasourceoperation.RelationalField;
import com.valmeto.metadata.relational.datasourceoperation.RelationalRecordInstance;
import com.valmeto.metadata.relational.datasourceoperation.WriteRelationalDataSourceOperation;
import com.valmeto.metadata.relational.datasourceoperation.evaluator.UniqueStructuralFeatureNameProvider;
import com.valmeto.metadata.relational.dsoconfig.DsoconfigIFactory;
import com.valmeto.metadata.relational.dsoconfig.RelationalDSORuntimeConfig;
import com.valmeto.metadata.relational.utils.ConnectivityTypeUtilsImpl;
import com.valmeto.metadata.seed.odbc.ODBC;
import com.valmeto.metadata.seed.platform.Platform;
import com.valmeto.metadata.seed.relational.CanonicalRelational;
import com.valmeto.metadata.seed.relational.RelationalConnectivity;
import com.valmeto.sdk.adapter.relational.metadata.IConfigDSO;
import com.valmeto.sdk.adapter.relational.metadata.MetadataAdapter;
import com.valmeto.sdk.adapter.relational.metadata.SDKContextEnum;
import com.valmeto.sdk.adapter.relational.metadata.SDKDBHintPositionEnum;
import com.valmeto.sdk.adapter.relational.metadata.SDKMetadataConnectionMethodEnum;
import com.valmeto.sdk.adapter.relational.metadata.SDKRuntimeInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RelationalDSOAdapter {
	
	private static final String NAME_PROPERTY = "name";

	private static final String EMPTY_STR = "";
	/**
	 * A generic annotation pair with this name and value marks a record as a query.
	 */
	public static final String QUERY_ANN_NAME = "RRTYPE";
	public static final String QUERY_ANN_VALUE = "QUERY";
	public static final String PROPERTY_USER_NAME = "userName";
	public static final String PROPERTY_ENABLE_QUOTES = "enableQuotes";
	public static final String PROPERTY_QUOTE_CHARS = "quoteChar";
	public static final String PROPERTY_STRING_VALUE = "value";
	
	/*
	 * Internal Class, used as a return type for getValidPrecisionScale method.
	 */
	public static class PrecisionScale {
		private long precision;
		private int scale;
		
		PrecisionScale(long precision, int scale) {
			this.precision = precision;
			this.scale = scale;
		}
		
		public long getPrecision() {
			return precision;
		}
		
		public int getScale() {
			return scale;
		}
	}
	
	private static MetadataAdapterManager regMgr = null;

	
	private static final Map<String, MetadataAdapter> typeNameToSDKConnectMap = new ConcurrentHashMap<String,MetadataAdapter>();
	
	
	
	/**
	 * Creates an empty instance of RelationalDataSource, as well as its default runtime configuration object.
	 * 
	 * @param dataSourceName DataSource name.	 
	 * @param connectionName Connection name.
	 * @param connectionType Connection type.
	 * @param createdBy UserName that created this object.
	 * 
	 * @return RelationalDataSource object.
	 */
	public DataSource translateMetadataObject(String dataSourceName, String connectionName, String connectionType, String createdBy) {
		// Only relational connection types are accepted. Any other type throws a RuntimeException
		// with no message.
		if(ConnectivityTypeUtilsImpl.I_INSTANCE.isRelational(connectionType)) {
			RelationalDataSource rds = (RelationalDataSource) RelationalDataSource.ICLASS.create();
			rds.setName(dataSourceName);
			rds.setCreatedBy(createdBy);
			rds.setConnectivityType(ConnectivityTypeUtilsImpl
					.I_INSTANCE.lookupConnectivityTypeByConnectionType(connectionType));
			RelationalDSORuntimeConfig defaultRuntimeConfig = DsoconfigIFactory.I_INSTANCE
	                .createRelationalDSORuntimeConfig();
	        defaultRuntimeConfig.setConnectionName(connectionName);
	        // The data source's default runtime configuration carries only the connection name.
	        // Read and write capabilities created later share this same object.
	        rds.setDefaultDataConfig(defaultRuntimeConfig);
	        return rds;
		}
		else {
			throw new RuntimeException();
		}

	}
	
	/**
	 * Creates and returns a deep copy of the relational record passed into this function.
	 * 
	 * @param rr Relational Record.
	 * @param typeSystem Type System for the DataSource.
	 * 
	 * @return RelationalRecord object.
	 */
	public RelationalRecord copyRelationalRecord(RelationalRecord rr, TypeSystem typeSystem) {
		// deep clone of the RelationalRecord object.
		ObjectCloner objectClonerInstance = new ObjectCloner();
		RelationalRecord rr_clone = (RelationalRecord)objectClonerInstance.clone(rr, 7);
		// Only the clone is translated, so the record passed in keeps its original types.
		translateRelationalRecord(rr_clone, typeSystem);
		return rr_clone;
	}
	/**
	 * Returns a property value of the object passed into this function.
	 * 
	 * @param Object.
	 * @param property Property Name.
	 * 
	 * @return The property value of the object that was passed into this function. Null is returned if the property did not exist on the class.
	 */
	public static Object getObjectPropertyValue(Object object, String property) {		
		// connectinfo.userName may return a String or a ConfigObject
		IClass connIClass = IMFRuntime.getInstance().getIClass(object);
		IProperty prop = connIClass.getProperty(property);
		if (prop != null){
			return getPropertyValue(object, prop);
		}

		return null;
	}
	/**
	 * Returns the userName for the connection passed into this function.
	 * 
	 * @param Connection Information.
	 * 
	 * @return The userName for the connection that was passed into this function. Null is returned if the userName has not been set for this connection.
	 */
	public String getUserNameFromConnectInfo(ConnectInfo connectInfo){
		Object propUserName = null;
		String userName = null;
		
		propUserName = getObjectPropertyValue(connectInfo,
				PROPERTY_USER_NAME);
		// The user name property may hold a String directly or an object whose "value" property
		// holds it. An unset user name gives null.
		if (propUserName instanceof String)
			userName = (String) propUserName;
		else if (propUserName != null)
			userName = (String) getObjectPropertyValue(propUserName,
					PROPERTY_STRING_VALUE);

		return userName;
	}
	/**
	 * Returns the metadata ConnectInfo object for the connection passed into this function.
	 * 
	 * @param Connection Information.
	 * 
	 * @return The metadata ConnectInfo object for the connection that was passed into this function.
	 */
	public ConnectInfo getMetadataConnection(ConnectInfo connection) {
		// JDBC connections are already usable for metadata and are returned unchanged.
		if (connection instanceof JDBCConnectInfo) {
			return connection;
		} else {
			Object metadataConnection;
			String connectionType = connection.getConnectionType();
			MetadataAdapter sdkAdapter = null;
			if ((sdkAdapter = getSdkAdapter(connectionType)) != null) {
				SDKMetadataConnectionMethodEnum connMethod = sdkAdapter.getMetadataConnectionInfo().getMetadataConnMethod();
				// Adapters that fetch metadata through INFASQL use the connection as given. Every
				// other case, including connection types with no adapter, gets the transformed
				// metadata connection.
				if (connMethod == SDKMetadataConnectionMethodEnum.INFASQL) {
					metadataConnection = connection;				
				} else {
					metadataConnection = RelationalConnectivity.getConnectivityTypeUtils()
							.transformForMetadata(connection);
				}
			} else {
				metadataConnection = RelationalConnectivity.getConnectivityTypeUtils()
						.transformForMetadata(connection);
			}

			return (ConnectInfo) metadataConnection;
		}
	}
	/**
	 * Returns a physical table created from the relational record passed into this function.
	 * 
	 * @param rr RelationalRecord.
	 * @param typeSystem Type System for the DataSource.
	 * 
	 * @return physical Table.
	 */
	public Table copyRecordToNMO(RelationalRecord rr,
			TypeSystem typeSystem) {
		// creating and initializing new table, and translate the source column datatypes according to new table.
		Table rr_Table = DatarecordIFactory.I_INSTANCE.createTable();
		ObjectCloner objectClonerInstance = new ObjectCloner();
		// A view is rebuilt as a Table of type VIEW, and each column is cloned into it. A Table is
		// cloned whole, which replaces the empty table created above. Any other record yields the
		// empty table.
		if(rr instanceof View){
			rr_Table.setName(rr.getName());
			rr_Table.setOwnerName(EMPTY_STR);
			rr_Table.setConnection(rr.getConnection());
			rr_Table.setPhysicalName(rr.getPhysicalName());
			// The copy is detached from the source's logical schema. The ownerName set here keeps
			// getOwnerName from falling back to that schema.
			rr_Table.setLogicalSchema(null);
			rr_Table.setConnectionType(rr.getConnectionType());
			rr_Table.setTableType(TableTypeEnum.VIEW);
			
			for (Column rr_col: rr.getColumns()){
				Column rr_column = (Column) objectClonerInstance.clone(rr_col, 7);
				rr_Table.getColumns().add(rr_column);
			}
		}
		else if (rr instanceof Table){
			rr_Table = (Table)objectClonerInstance.clone(rr, 7);
			// The owner is emptied whatever it was, so the copy carries no schema qualifier.
			rr_Table.setOwnerName(EMPTY_STR);
			rr_Table.setLogicalSchema(null);
		}
		translateRelationalRecord(rr_Table, typeSystem);
		return rr_Table;
	}
	
    /**
	 * Returns a physical table created from the relational record passed into this function.
	 * The ownerName on the created physical table would be empty if the relational record being passed in is owned by the
	 * current user that is passed in inside the ConnectInfo parameter.
	 * 
	 * @param rr RelationalRecord.
	 * @param typeSystem Type System for the DataSource.
	 * @param connectInfo Connection information.
	 * 
	 * @return physical Table.
	 */ 
	public Table copyRecordToNMO(RelationalRecord rr,
			TypeSystem typeSystem, ConnectInfo connectInfo) {
		// creating and initializing new table, and translate the source column datatypes according to new table.
		Table rr_Table = DatarecordIFactory.I_INSTANCE.createTable();
		ObjectCloner objectClonerInstance = new ObjectCloner();
		if(rr instanceof View){
			rr_Table.setName(rr.getName());
			rr_Table.setConnection(rr.getConnection());
			rr_Table.setPhysicalName(rr.getPhysicalName());
			rr_Table.setLogicalSchema(null);
			rr_Table.setConnectionType(rr.getConnectionType());
			rr_Table.setTableType(TableTypeEnum.VIEW);

			for (Column rr_col: rr.getColumns()){
				Column rr_column = (Column) objectClonerInstance.clone(rr_col, 7);
				rr_Table.getColumns().add(rr_column);
			}

			// Without connection info, the view copy keeps the new table's default owner. The
			// table copy keeps the owner it was cloned with.
			if(connectInfo != null) {
				String userName = getUserNameFromConnectInfo(connectInfo);
				// The owner name is read without a null check, so it must be non-null. A
				// case-insensitive match with the connection user empties the owner on the copy.
				// Any other owner is kept.
				if(userName != null && rr.getOwnerName().compareToIgnoreCase(userName) == 0) {
					rr_Table.setOwnerName(EMPTY_STR);
				}
				else {
					rr_Table.setOwnerName(rr.getOwnerName());
				}
			}
		}
		else if (rr instanceof Table){
			rr_Table = (Table)objectClonerInstance.clone(rr, 7);	
			rr_Table.setLogicalSchema(null);
			if(connectInfo != null) {
				String userName = getUserNameFromConnectInfo(connectInfo);
				if(userName != null && rr.getOwnerName().compareToIgnoreCase(userName) == 0) {
					rr_Table.setOwnerName(EMPTY_STR);
				}
				else {
					rr_Table.setOwnerName(rr.getOwnerName());
				}
			}
		}
		translateRelationalRecord(rr_Table, typeSystem);
		return rr_Table;
	}
	
	/**
	 * Establish links from foreign keys to the primary keys.
	 * In order for the links to be computed correctly, this method must be called with all the source relational records.
	 * 
	 * This method would reset the foreign key reference table names and schema names if the foreign key information matches with an existing primary key in the set of source relational records.
	 * 
	 * Note: This method is used as a default call to method linkForeignKeysToPrimaryKeys(listRR, resetNameReferences, resetColumnReferences)
	 * with both resetNameReferences and resetColumnReferences set to true.
	 * 
	 * @param listRR List of RelationalRecord.
	 * 
	 */ 
	public void linkForeignKeysToPrimaryKeys(List<RelationalRecord> listRR){
		linkForeignKeysToPrimaryKeys(listRR,
				true, true);
	}
	
	/**
	 * Establish links from foreign keys to the primary keys.
	 * In order for the links to be computed correctly, this method must be called with all the source relational records.
	 * 
	 * @param listRR List of RelationalRecord.
	 * @param resetNameReferences This parameter limits the action taken to reset the refTableName and the refSchemaName ofthe foreign key, if the foreign key information matches with an existing primary key in the set of source relational records.
	 * @param resetColumnReferences This parameter limits the action taken to reset the list of refColumnNames of the foreign key, if the foreign key information matches with an existing primary key in the set of source relational records.
	 * 
	 */ 
	public void linkForeignKeysToPrimaryKeys(List<RelationalRecord> listRR, boolean resetNameReferences, boolean resetColumnReferences){
		linkForeignKeysToPrimaryKeys(listRR, null, resetNameReferences, resetColumnReferences);
	}

	/**
	 * Establish links from foreign keys to the primary keys.
	 * In order for the links to be computed correctly, this method must be called with all the source relational records.
	 * 
	 * @param listRR List of RelationalRecord.
	 * @param rrConnectInfo connection information for the relational records being passed in.
	 * @param resetNameReferences This parameter limits the action taken to reset the refTableName and the refSchemaName ofthe foreign key, if the foreign key information matches with an existing primary key in the set of source relational records.
	 * @param resetColumnReferences This parameter limits the action taken to reset the list of refColumnNames of the foreign key, if the foreign key information matches with an existing primary key in the set of source relational records.
	 * 
	 */
	public void linkForeignKeysToPrimaryKeys(List<RelationalRecord> listRR, ConnectInfo rrConnectInfo, boolean resetNameReferences, boolean resetColumnReferences){
		// The connection user stands in as the schema for records with no owner and no logical
		// schema. With no connection info, such records can only match an empty schema name, which
		// the check below never passes.
		String defaultSchemaName = rrConnectInfo != null ? getUserNameFromConnectInfo(rrConnectInfo) : null;

		for(RelationalRecord rr : listRR){
			if (rr instanceof Table) {
				Table table = (Table) rr;

				if (!table.getForeignKeys().isEmpty()) {
					for (ForeignKey fKey : table.getForeignKeys()) {
						// Foreign keys without both a reference schema name and a reference table
						// name are left unlinked.
						if (fKey.getRefSchemaName() != null
								&& fKey.getRefSchemaName().length() > 0
								&& fKey.getRefTableName() != null
								&& fKey.getRefTableName().length() > 0) {
							Table pKeyTable = getTable(listRR, defaultSchemaName, fKey.getRefSchemaName(), fKey.getRefTableName());

							if (pKeyTable != null
									&& pKeyTable.getPrimaryKey() != null) {
								// The key is linked before the name references are reset. Once
								// refSchemaName and refTableName are cleared, the check above
								// skips this foreign key, so a later call never relinks it.
								fKey.setKey(pKeyTable.getPrimaryKey());
								if (resetNameReferences){
									fKey.setRefSchemaName(null);
									fKey.setRefTableName(null);
									fKey.setRefConstraintName(null);
								}
								
								// Only the column name list is cleared. The key set above stands
								// in for it.
								if (resetColumnReferences){
									fKey.getRefColumnNames().clear();
								}
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Creates a new Logical Schema with the name and physical name specified as well as links it to the data source object passed in.
	 * 
	 * @param rds Relational Data Source.
	 * @param name Schema name.
	 * @param physicalName Physical name.
	 * 
	 * @return LogicalSchema object.
	 */ 
	public LogicalSchema aggregateLogicalSchema(RelationalDataSource rds, String name,
			String physicalName) {
		LogicalSchema logicalSchema = (LogicalSchema) LogicalSchema.ICLASS.create();
		logicalSchema.setName(name);
		logicalSchema.setPhysicalName(physicalName);
		rds.getSchemas().add(logicalSchema);
		return logicalSchema;
	}
	/**
	 * Links to the list of relational records to the logical schema passed in.
	 * Note, ensure that all the relational records belonging to the same logical schema have been updated to link with that logical schema object, before any calls to linkForeignKeysToPrimaryKeys(listRR, resetNameReferences, resetColumnReferences)
	 * 
	 * @param logicalSchema Logical Schema.
	 * @param rr_list List of Relational Records.
	 * 
	 */
	public void aggregateRelationalRecord(LogicalSchema logicalSchema,
			List<RelationalRecord> rr_list) {
		// Records are linked in list order, and each one is added to the schema's record list.
		for (int i = 0; i < rr_list.size(); i++) {
			aggregateRelationalRecord(logicalSchema, rr_list.get(i));
		}
	}
	/**
	 * Links to the relational record to logical schema passed in.
	 * Note, ensure that all the relational records belonging to the same logical schema have been updated to link with that logical schema object, before any calls to linkForeignKeysToPrimaryKeys(listRR, resetNameReferences, resetColumnReferences)
	 * 
	 * @param logicalSchema Logical Schema.
	 * @param rr Relational Record.
	 * 
	 */
	public void aggregateRelationalRecord(LogicalSchema logicalSchema,
			RelationalRecord rr) {
		// The link is kept on both sides: the schema lists the record, and the record points back
		// to the schema. getOwnerName falls back to the schema's physical name when the owner is
		// empty, which is why records must be linked before foreign keys are resolved.
		logicalSchema.getRelationalRecords().add(rr);
		rr.setLogicalSchema(logicalSchema);
	}
	
	/**
	 * Creates a new empty Read DSO object, and attaches it to the RelationalDataSource object specified.
	 * 
	 * @param rds Relational Data Source.
	 * @param dataSourceOperationName Data Source Operation Name.
	 * @param rr RelationalRecord.
	 * @param typeSystem Type System for the DataSource.
	 *
	 * @return ReadRelationalDataSourceOperation object.
	 */
	public ReadRelationalDataSourceOperation createReadRelationalDataSourceOperation(
			RelationalDataSource rds, String dataSourceOperationName, RelationalRecord rr,
			TypeSystem typeSystem) {
		ReadRelationalDataSourceOperation readOperation = (ReadRelationalDataSourceOperation) ReadRelationalDataSourceOperation.ICLASS
				.create();
		readOperation.setName(dataSourceOperationName);
		createReadOperation(readOperation, rr, typeSystem);
		// These lookups rely on the operation having been built with both read and lookup
		// capabilities, which createReadOperation always does.
		ReadCapability readCapability = DSOUtilsImpl.getInstance()
				.getReadSignature(readOperation);
		readCapability.setDefaultConfig(rds.getDefaultDataConfig());

		LookupCapability lookupCapability = DSOUtilsImpl.getInstance()
				.getLookupSignature(readOperation);
		lookupCapability.setDefaultConfig(rds.getDefaultDataConfig());

		rds.getReadOperations().add(readOperation);
		return readOperation;
	}
	/**
	 * Uses the existing Read DSO object to add a information for the input relational record.
	 * 
	 * @param readOperation Read DataSource Operation.
	 * @param rr RelationalRecord.
	 * @param typeSystem Type System for the DataSource.
	 * 
	 */
	public void createReadRelationalDataSourceOperation(
			ReadRelationalDataSourceOperation readOperation, RelationalRecord rr,
			TypeSystem typeSystem) {
		createReadOperation(readOperation, rr, typeSystem);
	}
	/**
	 * Uses the existing Read DSO object to add information for all the relational records passed in.
	 * 
	 * @param readOperation Read DataSource Operation.
	 * @param relationalRecords List of Relational Records.
	 * @param typeSystem Type System for the DataSource.
	 * 
	 */
	public void createReadRelationalDataSourceOperation(ReadRelationalDataSourceOperation readOperation, List<RelationalRecord> relationalRecords, TypeSystem typeSystem){
		createReadOperation(readOperation, relationalRecords, typeSystem);
	}

	/**
	 * This function is used for creating a read operation DSO based on the type system and a (virtual) RelationalRecord
	 * that is based on that type system and contains Columns with types from that type system.  This DSO is intended only
	 * for use to drive internal reads for preview, so no capabilities or default configuration needs to be in a form that
	 * will ever be stored persistently.  The DSO will be the parent and new owner of the RelationalRecord after it is returned.
	 *
	 * @param rr RelationalRecord.
	 * @param typeSystem Type System for the DataSource.
	 * 
	 * @return ReadRelationalDataSourceOperation object.
	 */
	public ReadRelationalDataSourceOperation createReadOperationForRelationalRecordPreview(
			RelationalRecord rr, TypeSystem typeSystem) {
		ReadRelationalDataSourceOperation readOperation = (ReadRelationalDataSourceOperation) ReadRelationalDataSourceOperation.ICLASS
		.create();
		List<RelationalRecord> relationalRecords = new ArrayList<RelationalRecord>(1);

		if (rr != null)
			relationalRecords.add(rr);

		// No lookup capability is added for preview. No default runtime configuration is set, and
		// the operation is not attached to any data source.
		initReadOperation(readOperation, relationalRecords, typeSystem, false);

		return readOperation;
	}

	private void initReadOperation(ReadRelationalDataSourceOperation readOperation, List<RelationalRecord> relationalRecords, TypeSystem typeSystem, boolean hasLookupCapability){
		readOperation.setTypeSystem(typeSystem);

		// There is one read capability with a single output group. That group's type is the
		// complex type that collects a feature for every field.
		ReadCapability readCapability = (ReadCapability) ReadCapability.ICLASS.create();
		readCapability.setDefaultAdapter(CanonicalRelational.relationalReaderDataAdapter);
		readOperation.getOperations().add(readCapability);

		DataAccessGroup readDataAccessGroup = (DataAccessGroup) DataAccessGroup.ICLASS.create();
		readCapability.getOutGroups().add(readDataAccessGroup);


		if(hasLookupCapability){
			LookupCapability lookupCapability = (LookupCapability) LookupCapability.ICLASS.create();
			lookupCapability.setDefaultAdapter(CanonicalRelational.relationalReaderDataAdapter);
			readOperation.getOperations().add(lookupCapability);
		}

		ComplexType ct = setComplexType(readOperation, readDataAccessGroup);

		List<RelationalRecordInstance> instances = readOperation
		.getRelationalRecordInstances();
		List<StructuralFeature> features = ct.getFeatures();

		for (RelationalRecord rr : relationalRecords) {
			RelationalRecordInstance instance = (RelationalRecordInstance) RelationalRecordInstance.ICLASS
			.create();
			// Raw record names may repeat. They are made unique only after every instance has been
			// added.
			instance.setName(rr.getName());
			instance.setRecord(rr);
			instances.add(instance);
			readOperation.getTableDefinitions().add(rr);

			for (Column column : rr.getColumns()) {
				RelationalField nextField = setField(typeSystem, column);
				if (nextField == null)
					continue;

				nextField.setRecordInstance(instance);
				readOperation.getRelationalFields().add(nextField);
				features.add(nextField.getFeature());
			}
		}

		// set default values from the connector's DSO configuration
		assignPropertyDefaultValues(readOperation, typeSystem);

		// Instance names are made unique before the features are renamed against them.
		sanitizeRelationalInstances(instances);
		sanitizeStructuralFeatures(instances, readOperation.getRelationalFields());
	}

	private void assignPropertyDefaultValues(DataSourceOperation operation, TypeSystem typeSystem){
		String resourceType = EMPTY_STR;

		// getting property default values from SDK Plug-In
		RelationalConnectivityType relConnType = null;
		List<IConfigDSO> configs = null;
		if (
				RelationalConnectivity.getConnectivityTypeUtils()
				.isRelational(typeSystem)) {
			try {
				relConnType = RelationalConnectivity
				.getConnectivityTypeUtils().lookupConnectivityTypeByTypeSystem(typeSystem);
			} catch (Throwable t) {
				throw new RuntimeException(t.getMessage());
			}
			try {
				if (relConnType != null) {
					resourceType = relConnType.getResourceType();
					configs = getConfig(operation, resourceType);
				}
			} catch (Throwable t) {
				throw new RuntimeException(
						"Unable to fetch the property configuration for "
						+ typeSystem.getName());
			}

			// setting the property values on the operation
			if (configs != null && configs.size() > 0) {
				IClass iClass = getMetaClass(operation);

				for (IConfigDSO config : configs) {
					String attrName = config.getAttributeName();
					// Configurations with no attribute name, or naming a property the operation's
					// class lacks, are skipped without error.
					if (attrName != null) {
						IProperty property = getProperty(iClass, attrName);
						if (property != null) {
							setOperationPropertyValue(operation, property,
									config.getDefaultValue());
						}
					}
				}
			}
		}
	}

	private void setOperationPropertyValue(DataSourceOperation operation, IProperty property,
			Object value) {
		if (value != null) {
			// String defaults for primitive or enum properties are parsed into the property's data
			// type. Other values are set as given. A null default leaves the property unchanged.
			if (value instanceof String) {
				IType type = property == null ? null : property.getType();
				if (type != null && (type.isPrimitive() || type.isEnum())) {

					value = type.getPackage().getFactory()
					.datatypeFromString((IDatatype) type, (String) value);
				}
			}

			try {
				setPropertyValue(operation, property, value);
			} catch (Throwable t) {
				throw new RuntimeException("Incorrect value configured for the property "
						+ property.getName());
			}
		}
	}
	
	/**
	 * Adds the list of RelationalRecords to a preexisting ReadRelationalDataSourceOperation
	 * 
	 * @param readOperation Read DataSource Operation.
	 * @param listRR List of RelationalRecords.
	 * @param addRFields Should fields be added for the input relational record.
	 * 
	 */
	public void addRelRecordsToReadDSO(
			ReadRelationalDataSourceOperation readOperation,
			List<RelationalRecord> listRR,
			boolean addRFields) {
		// Validate the parameters
		validateReadDSO(readOperation);
		// validateReadDSO guarantees at least one owned capability type. The first one is taken as
		// the complex type built by setComplexType.
		ComplexType ct = (ComplexType) readOperation.getOwnedCapabilityTypes()
				.get(0);

		// Add all the RelationalRecords
		for (int rrPos = 0; rrPos < listRR.size(); rrPos++) {
			RelationalRecord rr = listRR.get(rrPos);

			TypeSystem rrTypeSystem = getTypeSystem(rr);
			// Type systems are compared by reference. A record with no columns has a null type
			// system and fails this check against any operation that has one.
			if (rrTypeSystem != readOperation.getTypeSystem()) {
				throw new RuntimeException("TypeSystem of RelationalRecord "
						+ rr.getName()
						+ " does not match that of the ReadOperation");
			}

			readOperation.getTableDefinitions().add(rr);

			// When addRFields is false, the record is registered as a table definition only, with
			// no fields or features.
			if (addRFields) {
				// Add all the Fields for this RR
				for (Column column : rr.getColumns()) {
					addRelFieldToReadDSO(readOperation, ct, column, rrTypeSystem);
				}
			}
		}
	}
	
	/**
	 * Adds the list of columns to a preexisting ReadRelationalDataSourceOperation
	 * 
	 * @param readOperation Read DataSource Operation.
	 * @param listColumns List of Columns.
	 * 
	 */
	public void addRelFieldsToReadDSO(
			ReadRelationalDataSourceOperation readOperation,
			List<Column> listColumns) {
		// Validate the parameters
		validateReadDSO(readOperation);
		ComplexType ct = (ComplexType) readOperation.getOwnedCapabilityTypes()
				.get(0);

		// Add all the listColumns
		for (int colPos = 0; colPos < listColumns.size(); colPos++) {
			Column column = listColumns.get(colPos);

			// Verify that the RelationalRecord of this column is already in
			// the Read Operation
			RelationalRecord rr = (RelationalRecord) IMFRuntime.getInstance()
					.getIObjectInfo(column).getContainer();
			if (readOperation.getTableDefinitions().contains(rr) == false) {
				throw new RuntimeException("RelationalRecord " + rr.getName()
						+ " not present in ReadOperation");
			}

			// Verify that the TypeSystems match
			TypeSystem rrTypeSystem = getTypeSystem(column);
			if (rrTypeSystem != readOperation.getTypeSystem()) {
				throw new RuntimeException("TypeSystem of column "
						+ column.getName()
						+ " does not match that of the ReadOperation");
			}

			addRelFieldToReadDSO(readOperation, ct, column, rrTypeSystem);
		}
	}
	
	/**
	 * Removes the list of RelationalRecords from the existing Read DSO object.
	 * 
	 * @param readOperation Read DataSource Operation.
	 * @param listRR List of RelationalRecords.
	 * 
	 */
	@SuppressWarnings("unchecked")
	public void removeRelRecordsFromReadDSO(ReadRelationalDataSourceOperation readOperation, List<RelationalRecord> listRR) {
		// Validate the parameters
		validateReadDSO(readOperation);
		ComplexType ct = (ComplexType) readOperation.getOwnedCapabilityTypes().get(0);
		
		// Remove all the RelationalRecords
		for (int rrPos = 0; rrPos < listRR.size(); rrPos++) {
			RelationalRecord rr = listRR.get(rrPos);
			
			// Remove all the Fields for this RR
			for (Column column : (List<Column>) rr.getColumns())
				removeRelFieldFromReadDSO(readOperation, ct, column);
			
			readOperation.getTableDefinitions().remove(rr);
		}
	}
	
	
	/**
	 * Removes the list of Columns from the existing Read DSO object.
	 * 
	 * @param readOperation Read DataSource Operation.
	 * @param listColumns List of Columns.
	 * 
	 */
	public void removeRelFieldsFromReadDSO(ReadRelationalDataSourceOperation readOperation, List<Column> listColumns) {
		// Validate the parameters
		validateReadDSO(readOperation);
		ComplexType ct = (ComplexType) readOperation.getOwnedCapabilityTypes().get(0);

		// Remove all the listColumns
		for (int colPos = 0; colPos < listColumns.size(); colPos++) {
			Column column = listColumns.get(colPos);
			removeRelFieldFromReadDSO(readOperation, ct, column);
		}
	}
	
	private void validateReadDSO(ReadRelationalDataSourceOperation readOperation) {
		if (readOperation == null) {
			throw new IllegalArgumentException(
			"ReadRelationalDataSourceOperation is null");
		}

		if (readOperation.getOwnedCapabilityTypes().size() < 1) {
			throw new IllegalArgumentException("No Capability Typyes");
		}

		// Every add and remove call requires at least one existing table definition, so these
		// methods cannot populate an empty operation.
		if (readOperation.getTableDefinitions().size() < 1) {
			throw new IllegalArgumentException("No Table Definitions");
		}
	}
	
	private void addRelFieldToReadDSO(ReadRelationalDataSourceOperation readOperation, ComplexType ct, Column column, TypeSystem typeSystem){
		RelationalField nextField = setField(typeSystem, column);
		if (nextField == null)
			return;

		// The field added here has no record instance assigned, unlike the fields built in
		// initReadOperation.
		readOperation.getRelationalFields().add(nextField);
		List<StructuralFeature> features = ct.getFeatures();
		features.add(nextField.getFeature());
		// Feature names are made unique again across all instances after every single addition.
		sanitizeStructuralFeatures(readOperation.getRelationalRecordInstances(), readOperation.getRelationalFields());
	}
	
	@SuppressWarnings("unchecked")
	private void removeRelFieldFromReadDSO(ReadRelationalDataSourceOperation readOperation, ComplexType ct, Column column){
		// Search for the column
		for (RelationalField field : (List<RelationalField>) readOperation.getRelationalFields()) {
			// The method returns right after removing the field, and the inner loop breaks right
			// after removing the feature. Neither loop goes on iterating a list it has just
			// changed. Only the first field for the column is removed.
			if (field.getColumn().equals(column)) {
				// Found the column
				for (StructuralFeature sf : (List<StructuralFeature>) ct.getFeatures()) {
					if (sf.equals(field.getFeature())) {
						ct.getFeatures().remove(sf); // remove the structural feature
						break;
					}
				}
				// remove the relational field
				readOperation.getRelationalFields().remove(field);
				return;
			}
		}
	}
	
	/**
	 * Creates a new empty Write DSO object, and attaches it to the RelationalDataSource object specified.
	 * 
	 * @param rds Relational Data Source.
	 * @param dataSourceOperationName Data Source Operation Name.
	 * @param rr RelationalRecord.
	 * @param typeSystem Type System for the DataSource.
	 *
	 * @return WriteRelationalDataSourceOperation object.
	 */
	public WriteRelationalDataSourceOperation createWriteRelationalDataSourceOperation(
			RelationalDataSource rds, String dataSourceOperationName, RelationalRecord rr,
			TypeSystem typeSystem) {
		WriteRelationalDataSourceOperation writeOperation = (WriteRelationalDataSourceOperation) WriteRelationalDataSourceOperation.ICLASS
				.create();
		writeOperation.setName(dataSourceOperationName);
		createWriteOperation(writeOperation, rr, typeSystem);

		WriteCapability writeCapability = DSOUtilsImpl.getInstance()
				.getWriteSignature(writeOperation);
		writeCapability.setDefaultConfig(rds.getDefaultDataConfig());

		rds.getWriteOperations().add(writeOperation);
		return writeOperation;
	}

	/**
	 * Uses the existing Write DSO object to add a information for the table passed in.
	 * 
	 * @param writeOperation Write DataSource Operation.
	 * @param rr RelationalRecord.
	 * @param typeSystem Type System for the DataSource.
	 * 
	 */
	public void createWriteRelationalDataSourceOperation(
			WriteRelationalDataSourceOperation writeOperation, RelationalRecord rr,
			TypeSystem typeSystem) {

		createWriteOperation(writeOperation, rr, typeSystem);
	}

	/**
	 * Creates a runtime configuration for the connection and sets it as default on the operation and all its capabilities.
	 * 
	 * @param connectInfo Connection information.
	 * @param operation DataSource Operation.
	 * 
	 */
	public void createRuntimeConfig(ConnectInfo connectInfo, DataSourceOperation operation) {
		// A single configuration object is shared by every capability of the operation. It is
		// added to the operation's default configs rather than replacing them.
		RelationalDSORuntimeConfig relationalDSORuntimeConfig = (RelationalDSORuntimeConfig) RelationalDSORuntimeConfig.ICLASS
				.create();
		relationalDSORuntimeConfig.setConnectInfo(connectInfo);
		operation.getDefaultConfigs().add(relationalDSORuntimeConfig);
		for (int i = 0; i < operation.getOperations().size(); i++) {
			((Capability) operation.getOperations().get(i)).setDefaultConfig(relationalDSORuntimeConfig);
		}
	}

	/**
	 * Creates a runtime configuration for the connection name and sets it as default on the operation and all its capabilities.
	 * 
	 * @param connectionName Connection name.
	 * @param operation DataSource Operation.
	 * 
	 */
	public void createRuntimeConfig(String connectionName, DataSourceOperation operation) {
		RelationalDSORuntimeConfig relationalDSORuntimeConfig = (RelationalDSORuntimeConfig) RelationalDSORuntimeConfig.ICLASS
				.create();
		relationalDSORuntimeConfig.setConnectionName(connectionName);
		operation.getDefaultConfigs().add(relationalDSORuntimeConfig);
		for (int i = 0; i < operation.getOperations().size(); i++) {
			((Capability) operation.getOperations().get(i)).setDefaultConfig(relationalDSORuntimeConfig);
		}
	}

	/**
	 * Sets the runtime configuration as default on all capabilities of the operation.
	 * 
	 * @param relationalDSORuntimeConfig Runtime configuration.
	 * @param operation DataSource Operation.
	 * 
	 */
	public void associateRuntimeConfig(RelationalDSORuntimeConfig relationalDSORuntimeConfig,
			DataSourceOperation operation) {
		for (int i = 0; i < operation.getOperations().size(); i++) {
			((Capability) operation.getOperations().get(i)).setDefaultConfig(relationalDSORuntimeConfig);
		}
	}

	/**
	 * Creates a runtime configuration for the connection and sets it as default on the data source.
	 * 
	 * @param connectInfo Connection information.
	 * @param dataSource Relational Data Source.
	 * 
	 */
	public void createRuntimeConfig(ConnectInfo connectInfo, RelationalDataSource dataSource) {
		RelationalDSORuntimeConfig relationalDSORuntimeConfig = (RelationalDSORuntimeConfig) RelationalDSORuntimeConfig.ICLASS
				.create();
		relationalDSORuntimeConfig.setConnectInfo(connectInfo);
		dataSource.setDefaultDataConfig(relationalDSORuntimeConfig);
	}

	/**
	 * Creates a runtime configuration for the connection name and sets it as default on the data source.
	 * 
	 * @param connectionName Connection name.
	 * @param dataSource Relational Data Source.
	 * 
	 */
	public void createRuntimeConfig(String connectionName, RelationalDataSource dataSource) {
		RelationalDSORuntimeConfig relationalDSORuntimeConfig = (RelationalDSORuntimeConfig) RelationalDSORuntimeConfig.ICLASS
				.create();
		relationalDSORuntimeConfig.setConnectionName(connectionName);
		dataSource.setDefaultDataConfig(relationalDSORuntimeConfig);
	}

	private void createReadOperation(ReadRelationalDataSourceOperation readOperation, RelationalRecord rr, TypeSystem typeSystem){
		List<RelationalRecord> relationalRecords = new ArrayList<RelationalRecord>(1);

		if (rr != null)
			relationalRecords.add(rr);

		createReadOperation(readOperation, relationalRecords, typeSystem);
	}

	private void createReadOperation(ReadRelationalDataSourceOperation readOperation, List<RelationalRecord> relationalRecords, TypeSystem typeSystem){
		initReadOperation(readOperation, relationalRecords, typeSystem, true);
	}

	private void createWriteOperation(WriteRelationalDataSourceOperation writeOperation, RelationalRecord rr,
			TypeSystem typeSystem) {
		writeOperation.setTypeSystem(typeSystem);

		WriteCapability writeCapability = (WriteCapability) WriteCapability.ICLASS
				.create();
		writeCapability
				.setDefaultAdapter(CanonicalRelational.relationalWriterDataAdapter);
		writeOperation.getOperations().add(writeCapability);
		DataAccessGroup writeDataAccessGroup = (DataAccessGroup) DataAccessGroup.ICLASS
				.create();
		writeCapability.getInGroups().add(writeDataAccessGroup);
		// The write group is flagged as input, unlike the read group.
		writeDataAccessGroup.setInput(true);
		ComplexType ct = setComplexType(writeOperation, writeDataAccessGroup);

		// Initialize all the fields
		List<StructuralFeature> features = ct.getFeatures();

		// A null record yields a write operation with a capability and an empty group but no
		// instance, table definition or fields.
		if (rr != null) {
			RelationalRecordInstance instance = (RelationalRecordInstance) RelationalRecordInstance.ICLASS
					.create();
			// instance name comes from the associated table and is sanitized
			// to avoid clashes
			instance.setName(sanitizeName(RelationalRecordInstance.ICLASS, rr.getName()));
			instance.setRecord(rr);
			writeOperation.setRelationalRecordInstance(instance);
			writeOperation.setTableDefinition(rr);

			for (Column column : writeOperation.getTableDefinition().getColumns()) {
				RelationalField nextField = setField(typeSystem, column);
				if (nextField == null)
					continue;

				nextField.setRecordInstance(instance);
				writeOperation.getRelationalFields().add(nextField);
				features.add(nextField.getFeature());
			}
		}

		// set default values from the connector's DSO configuration
		assignPropertyDefaultValues(writeOperation, typeSystem);

		RelationalRecordInstance instance = writeOperation.getRelationalRecordInstance();
		// Feature renaming runs only when a record instance exists.
		if (instance != null) {
			List<RelationalRecordInstance> instances = new ArrayList<RelationalRecordInstance>(1);
			instances.add(instance);
			sanitizeStructuralFeatures(instances, writeOperation.getRelationalFields());
		}		
	}


	private ComplexType setComplexType(DataSourceOperation operation, DataAccessGroup dataAccessGroup){
		// set complex type
		ComplexType complexType = (ComplexType) ComplexType.ICLASS.create();
		complexType.setName(operation.getName());
		operation.getOwnedCapabilityTypes().add(complexType);
		dataAccessGroup.setGroupType(complexType);
		return complexType;
	}

	/**
	 * Creates a RelationalField object for the column passed in.
	 * 
	 * @param nativeTS Native Type System for the DataSource.
	 * @param column Column.
	 * 
	 * @return RelationalField object.
	 */
	public RelationalField setField(TypeSystem nativeTS, Column column) {
		// set field
		RelationalField field = (RelationalField) RelationalField.ICLASS
				.create();

		// set name, ODBC type and complex type default to ODBC datatype
		field.setName(column.getName());
		field.setColumn(column);
		// A column that already carries an ODBC type keeps its ODBC precision and scale unchanged.
		// Otherwise they are derived from the native type and adjusted to the ODBC type.
		if (column.getOdbcType() == null) {
			DataType odbcType = DirectMapUtils.INSTANCE.findBestDataType(nativeTS,
					(DataType) column.getType(), ODBC.typesystem);
			field.setOdbcType(odbcType);

			// get precision and scale valid for the calculated ODBC type
			PrecisionScale precisionScale = getValidPrecisionScale(odbcType, column.getPrecision(), column.getScale());

			field.setOdbcPrecision(precisionScale.precision);
			field.setOdbcScale(precisionScale.scale);
		} else {
			field.setOdbcType(column.getOdbcType());
			field.setOdbcPrecision(column.getOdbcPrecision());
			field.setOdbcScale(column.getOdbcScale());
		}

		// If odbcType is VARCHAR and precision is 0, return null to force
		// the user to edit it.
		if ((field.getOdbcType() == ODBC.varcharDT) && (column.getPrecision() == 0)) {
			return null;
		}

		StructuralFeature sf = (StructuralFeature) StructuralFeature.ICLASS
				.create();
		sf.setName(column.getName());
		DataType platformType = DirectMapUtils.INSTANCE.findBestDataType(
				ODBC.typesystem, (DataType)field.getOdbcType(), Platform.typesystem);
		sf.setType(platformType);


		// get precision and scale valid for the platform type
		PrecisionScale precisionScale = getValidPrecisionScale(platformType, field.getOdbcPrecision(), field.getOdbcScale());
		// The feature stores an int precision, so the long precision from the conversion is
		// narrowed.
		sf.setPrecision((int)precisionScale.precision);
		sf.setScale(precisionScale.scale);

		sf.setNullable(column.isNullable());
		// Lower and upper bounds of 1 give the feature exactly one value.
		sf.setLower(1);
		sf.setUpper(1);

		// handle description that might be generic annotation
		String description = DescriptionUtils.INSTANCE.getDescription(column);
		if (description != null) {
			DescriptionUtils.INSTANCE.setDescription(sf, description);
		}

		field.setFeature(sf);

		return field;

	}

	/**
	 * This method is used to translate RelationalRecord datatypes from native typeSystem to different target typesystem.
	 * The underlying  native typesystem (to which the targetTypeSystem will be compared to) is derived from from the relational record columns.
	 * 
	 * @param rr Relational Record.
	 * @param ts_to Target Type System for the DataSource.
	 * 
	 */
	public void translateRelationalRecord(RelationalRecord rr,
			TypeSystem ts_to) {
		TypeSystem ts_from = null;
		for (Column column : rr.getColumns()) {
			// The source type system is taken from the first column only. Every column is assumed
			// to use it. A record with no columns is left untouched.
			if (ts_from == null) {
				DataType dt_from = (DataType) column.getType();
				ts_from = (TypeSystem) IMFRuntime.getInstance().getIObjectInfo(dt_from)
				.getContainer();
			}
			translateColumn(column, ts_from, ts_to);
		}
	}

	/**
	 * This method is used to translate column datatypes from native typeSystem to different target typesystem.
	 * The underlying  native typesystem (to which the targetTypeSystem will be compared to) is derived from from columns datatype.
	 * 
	 * @param column Relational Record column.
	 * @param ts_to Target Type System for the DataSource.
	 * 
	 */
	public void translateColumn(Column column, TypeSystem ts_to) {
		translateColumn(column, null, ts_to);
	}

	private void translateColumn(Column column, TypeSystem ts_from,
			TypeSystem ts_to) {
		if (ts_from == null) {
			DataType dt_from = (DataType) column.getType();
			ts_from = (TypeSystem) IMFRuntime.getInstance().getIObjectInfo(dt_from)
			.getContainer();
		}

		// The ODBC type is the pivot for the translation: native type to ODBC type, then ODBC type
		// to target type. An ODBC type already on the column is kept and used as it is, so the
		// target type follows it rather than the native type.
		DataType odbcType = (DataType) column.getOdbcType();
		if (odbcType == null) {
			// set ODBC type together with ODBC precision and scale
			odbcType = DirectMapUtils.INSTANCE.findBestDataType(ts_from,
					(DataType) column.getType(), ODBC.typesystem);
			column.setOdbcType(odbcType);
			PrecisionScale precisionScale = getValidPrecisionScale(odbcType, column.getPrecision(), column.getScale());
			column.setOdbcPrecision(precisionScale.precision);
			column.setOdbcScale(precisionScale.scale);
		}

		// When source and target type systems are the same object, the native type, precision and
		// scale stay as they are. The ODBC type is still filled in above if it was missing.
		if (ts_from != ts_to) {
			DataType dt_to = DirectMapUtils.INSTANCE.findBestDataType(
					ODBC.typesystem, odbcType, ts_to);
			column.setType(dt_to);
			// adjust precision and scale to the target type
			PrecisionScale precisionScale = getValidPrecisionScale(dt_to, column.getOdbcPrecision(), column.getOdbcScale());
			column.setPrecision(precisionScale.precision);
			column.setScale(precisionScale.scale);
		}
	}

	/**
	 * Given a Relational Record, return the type system that is used by the record.
	 * 
	 * @param rr Relational Record.
	 * 
	 * @return The TypeSystem that is being used by this Relational Record.
	 */
	public TypeSystem getTypeSystem(RelationalRecord rr) {
		TypeSystem ts = null;
		// The first column whose type has a containing type system decides. A record with no
		// columns gives null.
		for (Column column : rr.getColumns()) {
			ts = getTypeSystem(column);
			if (ts != null)
				return ts;
		}

		return ts;
	}
	/**
	 * Given a column, return the type system that is used by this column.
	 * 
	 * @param column Column.
	 * 
	 * @return The TypeSystem that is being used by this column.
	 */
	public TypeSystem getTypeSystem(Column column) {
		DataType dt_from = (DataType) column.getType();
		return (TypeSystem) IMFRuntime.getInstance().getIObjectInfo(dt_from)
		.getContainer();
	}

	/**
	 * Returns the SDK adapter registered for the connection type, caching the lookup.
	 * 
	 * @param connectionType Connection type.
	 * 
	 * @return SDK Adapter, or null if none is registered.
	 */

	private static MetadataAdapter getSdkAdapter(String connectionType) {
		MetadataAdapter sdkAdapter = null;

		// Only adapters that were found are cached. A connection type with no adapter asks the
		// manager again on every call. Entries are never removed.
		if (typeNameToSDKConnectMap.containsKey(connectionType)) {
			sdkAdapter = typeNameToSDKConnectMap.get(connectionType);
		} else {

			// The shared static manager field is reassigned on every cache miss.
			regMgr = MetadataAdapterManager.getInstance();
			sdkAdapter = regMgr.getAdapterImplementation(connectionType);
			if (sdkAdapter != null)
				typeNameToSDKConnectMap.put(connectionType, sdkAdapter);
		}

		return sdkAdapter;

	}
	
	/**
	 * Given a DataSourceOperation and the connectionType, look up the representative SDK Adapter to determine if the property is supported on the DataSourceOperation.
	 * 
	 * @param operation DataSourceOperation.
	 * @param connectionType Connection Type.
	 * @param property IProperty.
	 * @return Flag, that indices if this property is supported on the DataSourceOperation.
	 */
	
	public boolean isSupported(DataSourceOperation operation, String connectionType, IProperty property) {
		List<IConfigDSO> configList = getConfig(operation, connectionType);
		IConfigDSO configuration = searchProperty(configList, property.getName());
		if (configuration != null)
			return configuration.isSupported();
		// A property with no SDK configuration counts as supported. This includes having no
		// adapter, or an operation that is neither read nor write.
		return true;
	}

	/**
	 * Given a DataSourceOperation and the connectionType, look up the representative SDK Adapter to determine if the property is enabled on the DataSourceOperation.
	 * 
	 * @param operation DataSourceOperation.
	 * @param connectionType Connection Type.
	 * @param property IProperty.
	 * @return Flag, that indices if this property is enabled on the DataSourceOperation.
	 */
	public boolean isEnabled(DataSourceOperation operation, String connectionType, IProperty property) {
		List<IConfigDSO> configList = getConfig(operation, connectionType);
		IConfigDSO configuration = searchProperty(configList, property.getName());
		if (configuration != null){
			return configuration.isEnabled();
		}
		// A property with no SDK configuration counts as enabled.
		return true;
	}

	/**
	 * Given a DataSourceOperation and the connectionType, look up the representative SDK Adapter to determine the defaultValue of the property on this DataSourceOperation.
	 * 
	 * @param operation DataSourceOperation.
	 * @param connectionType Connection Type.
	 * @param property IProperty.
	 * @return The default value of this property on the DataSourceOperation.
	 */
	public Object getDefaultValue(DataSourceOperation operation, String connectionType, IProperty property) {
		List<IConfigDSO> configList = getConfig(operation, connectionType);
		IConfigDSO configuration = searchProperty(configList, property.getName());
		if (configuration != null){
			return configuration.getDefaultValue();
		}
		// A property with no SDK configuration has no default.
		return null;
	}

	private List<IConfigDSO> getConfig(DataSourceOperation operation, String connectionType){
		if(operation instanceof ReadRelationalDataSourceOperation)
			return getReadConfig(connectionType);
		if(operation instanceof WriteRelationalDataSourceOperation)
			return getWriteConfig(connectionType);
		// Only read and write relational operations have SDK configurations.
		return null;
	}

	private List<IConfigDSO> getReadConfig(String connectionType){
		MetadataAdapter sdkAdapter = null;
		if ((sdkAdapter = getSdkAdapter(connectionType)) != null) {
			return sdkAdapter.getConfigDSO(SDKContextEnum.READ);
		}
		return null;
	}

	private List<IConfigDSO> getWriteConfig(String connectionType){
		MetadataAdapter sdkAdapter = null;
		if ((sdkAdapter = getSdkAdapter(connectionType)) != null) {
			return sdkAdapter.getConfigDSO(SDKContextEnum.WRITE);
		}
		return null;
	}

	private IConfigDSO searchProperty(List<IConfigDSO> configList, String property){
		if(configList == null)
			return null;

		for(IConfigDSO config : configList){
			// Attribute names match ignoring case, and the first match wins.
			if(config.getAttributeName().compareToIgnoreCase(property) == 0){
				return config;
			}			
		}

		return null;
	}
	
	/**
	 * Finds the list of all platform DataType which are the same or better in precision when compared to that of sourceDataType.
	 * 
	 * @param sourceDataType Source Data Type.
	 * @param sourceTS Type System for the DataSource.
	 *
	 * @return List of DataType.
	 */
	public List<DataType> getPlatformConversionTypes(DataType sourceDataType, TypeSystem sourceTS){
		return getConversionTypes(sourceDataType, sourceTS, Platform.typesystem);
	}
	
	/**
	 * Finds the platform DataType which is the best match for the precision of the sourceDataType.
	 * 
	 * @param sourceDataType Source Data Type.
	 * @param sourceTS Type System for the DataSource.
	 *
	 * @return DataType.
	 */
	public DataType getBestPlatformType(DataType sourceDataType, TypeSystem sourceTS) {
		return DirectMapUtils.INSTANCE.findBestDataType(sourceTS,
				sourceDataType, Platform.typesystem);
	}
	
	/**
	 * Finds the list of all ODBC DataType which are the same or better in precision when compared to that of sourceDataType.
	 * 
	 * @param sourceDataType Source Data Type.
	 * @param sourceTS Type System for the DataSource.
	 *
	 * @return List of DataType.
	 */
	public List<DataType> getODBCConversionTypes(DataType sourceDataType, TypeSystem sourceTS){
		return getConversionTypes(sourceDataType, sourceTS, ODBC.typesystem);
	}
	
	/**
	 * Finds the ODBC DataType which is the best match for the precision of the sourceDataType.
	 * 
	 * @param sourceDataType Source Data Type.
	 * @param sourceTS Type System for the DataSource.
	 *
	 * @return DataType.
	 */
	public DataType getBestODBCType(DataType sourceDataType, TypeSystem sourceTS) {
		return DirectMapUtils.INSTANCE.findBestDataType(sourceTS,
				sourceDataType, ODBC.typesystem);
	}
	
	/*
	 * Finds the list of all single best matching DataType which are the same or better in precision when compared to that of sourceDataType.
	 * 
	 */
	private List<DataType> getConversionTypes(DataType sourceDataType, TypeSystem sourceTS, TypeSystem targetTS){
		if(sourceTS == null || sourceDataType == null){
			throw new IllegalArgumentException();
		}

		// Source and target are the same type system, so the only conversion is the type itself.
		if(sourceTS == targetTS){
			List<DataType> dtList = new ArrayList<DataType>();
			dtList.add(sourceDataType);
			return dtList;
		}
		
		List<DataType> dtList = new ArrayList<DataType>();

		DirectTypeSystemMap bestMap = getBestDirectTypeSystemMap(sourceTS,
				targetTS);
		// With no map from the source type system, a Platform target is reached through ODBC. The
		// lists for each ODBC candidate are merged, each platform type once, in the order first
		// found. Any other target with no map, or an empty result, throws.
		if (bestMap == null) {
			if(targetTS == Platform.typesystem){
				List<DataType> odbcTypes = getConversionTypes(sourceDataType, sourceTS, ODBC.typesystem);
				for(int i=0; i < odbcTypes.size(); i++){
					for (DataType dt : getConversionTypes(odbcTypes.get(i), ODBC.typesystem, targetTS)) {
						if (!dtList.contains(dt))
							dtList.add(dt);
					}
				}
			}
			if (dtList.isEmpty())
				throw new IllegalArgumentException();
			return dtList;
		}

		// The source type must belong to sourceTS. Only map entries whose local type equals it
		// contribute to the result.
		if (!sourceTS.getDataTypes().contains(sourceDataType)) {
			throw new IllegalArgumentException();
		}
		
		Collection<DataTypeMap> dataTypeMaps = bestMap.getDataTypeMaps();
		for (DataTypeMap dataTypeMap : dataTypeMaps) {
			if (dataTypeMap.getLocalType().equals(sourceDataType))
				dtList.add(dataTypeMap.getForeignType());
		}
		return dtList;
	}

	/*
	 * Finds a direct mapping between source and destination typesystems.
	 */ 	
	private DirectTypeSystemMap getBestDirectTypeSystemMap(TypeSystem sourceTS,
			TypeSystem targetTS) {
		Collection<TypeSystemMap> maps = sourceTS.getOwnedMaps();
		TypeSystemMap bestMap = null;

		// Only maps whose target is targetTS are considered. The first DirectTypeSystemMap found
		// is taken; other maps are skipped, so with no direct map, there is no map to give.
		for (TypeSystemMap map : maps) {
			if (!map.getTo().equals(targetTS))
				continue;

			if (map instanceof DirectTypeSystemMap) {
				bestMap = map;
				break;
			}
		}
		return (DirectTypeSystemMap)bestMap;
	}

	/**
	 * Returns the best PrecisionScale for the passed in preicision and scale.
	 * If the DataType can not support the precision passed in then it will be
	 * reduced to the maximum precision allowed for that datatype and a
	 * corresponding scale will be calculated.
	 * 
	 * @param dataType
	 *            The data type.
	 * @param prePrecision
	 *            The current precision.
	 * @param preScale
	 *            The current scale.
	 * @return A PrecisionScale object that contains the indicated precision and
	 *         scale valid for the data type.
	 */
	public static PrecisionScale getValidPrecisionScale(DataType dataType,
			long prePrecision, int preScale) {
		// The precision is narrowed to int before conversion. The scale is then capped at the
		// largest scale allowed for the converted precision. For example, if that maximum is 5, a
		// converted scale of 8 becomes 5.
		long newPrecision = TypeSystemUtils.INSTANCE.convertPrecision(dataType, (int)prePrecision);
		int newScale = TypeSystemUtils.INSTANCE.convertScale(dataType, preScale);

		int maxScale = TypeSystemUtils.INSTANCE
		.getMaximumScaleBasedonPrecision(dataType, (int)newPrecision);

		if (newScale > maxScale) {
			newScale = maxScale;
		}

		return new PrecisionScale(newPrecision, newScale);
	}

	private Table getTable(List<RelationalRecord> listRR, String defaultSchemaName, String refSchemaName, String refTableName) {
		for (RelationalRecord rr : listRR) {
			String ownerName = getOwnerName(rr);
			boolean isSchemaMatched = false;
			// A record with no owner and no logical schema matches the connection user's name,
			// ignoring case. A record with an owner matches only on an exact, case-sensitive name.
			// For example, with default schema "scott", a record with an empty owner matches
			// refSchemaName "SCOTT", but a record owned by "scott" does not.
			if(ownerName.length() == 0 && defaultSchemaName != null)
				isSchemaMatched = defaultSchemaName.equalsIgnoreCase(refSchemaName);
			else
				isSchemaMatched = ownerName.equals(refSchemaName);

			// The table name must equal the physical name exactly, case included. Only Table
			// instances can match, and the first match in list order wins.
			if ( isSchemaMatched
					&& rr.getPhysicalName().compareTo(refTableName) == 0
					&& (rr instanceof Table)) {
				return (Table) rr;
			}
		}

		return null;
	}

	/**
	 * An Iclass type checker for the physical Table.
	 * 
	 * @param physical Table.
	 * 
	 * @return If the input is a physical Table return true, otherwise return false.
	 */
	public static boolean isTable(Object object) {
		if (object instanceof Table) {
			Table table = (Table) object;
			// Only a Table of type TABLE counts, so Tables of type VIEW or QUERY are excluded.
			if (table.getTableType() == TableTypeEnum.TABLE) {
				return true;
			}
		}

		return false;
	}
	
	/**
	 * An Iclass type checker for the physical View.
	 * 
	 * @param physical View.
	 * 
	 * @return If the input is a physical View return true, otherwise return false.
	 */
	public static boolean isView(Object object) {
		// A View object always counts. A Table counts only when its type is VIEW.
		if (object instanceof Table) {
			Table table = (Table) object;
			if (table.getTableType() == TableTypeEnum.VIEW) {
				return true;
			}
		} else if (object instanceof View) {
			return true;
		}

		return false;
	}
	/**
	 * Returns the owner name of the relational record passed in.
	 * 
	 * @param rr Relational Record.
	 * 
	 * @return owner name string.
	 */
	public static String getOwnerName(RelationalRecord rr){
		if(rr != null){
			String sOwnerName = rr.getOwnerName();
			// A non-empty owner wins. Otherwise the logical schema's physical name is used. A null
			// record, or one with neither, gives an empty string.
			if(!sOwnerName.isEmpty()){
				return sOwnerName;
			}
			else if(rr.getLogicalSchema() != null){
				return rr.getLogicalSchema().getPhysicalName();
			}			
		}
		return EMPTY_STR;
	}

	/**
	 * An Iclass type checker for the physical Query.
	 * 
	 * @param physical Query.
	 * 
	 * @return If the input is a physical Query return true, otherwise return false.
	 */
	public static boolean isQuery(RelationalRecord object) {

		if (object instanceof Table) {
			Table table = (Table) object;
			if (table.getTableType() == TableTypeEnum.QUERY) {
				return true;
			}
		}
		// The annotation name and value are compared case-sensitively. The value of a pair named
		// RRTYPE must be a StringValue.
		if (object.hasAnnotations()) {
			for (Annotation ann : object.getAnnotations()) {
				if (ann instanceof GenericAnnotation) {
					GenericAnnotation genericAnn = (GenericAnnotation) ann;
					List<NameValuePair> pairs = genericAnn.getNameValuePairs();
					NameValuePair pair;
					StringValue value;

					for (int i = 0; i < pairs.size(); i++) {
						pair = pairs.get(i);

						if (QUERY_ANN_NAME.equals(pair.getName())) {
							value = (StringValue) pair.getValue();
							if (QUERY_ANN_VALUE.equals(value.getValueLiteral())) {
								return true;
							}
						}
					}

				}
			}
		}
		return false;
	}

	/**
	 * Filter out uncessary Table from source DataSourceOperation
	 */
	private static void filterFakeQueryTable(List<RelationalRecord> srcTables) {
		//filter fake Query Table from the source tables
		RelationalRecord fakeTable = null;

		// Only the first record recognised as a query is removed, and the list passed in is
		// modified.
		for (RelationalRecord table: srcTables) {
			if (RelationalDSOAdapter.isQuery(table)) {
				fakeTable = table;
				break;
			}
		}
		if (fakeTable != null) {
			srcTables.remove(fakeTable);
		}
	}

	public static final RelationalDataSource getDataSource(Object obj) {
		Object parent = obj;
		// The search walks up the parent chain until it reaches a RelationalDataSource. It returns
		// null when the chain ends without one.
		while (parent != null
				&& getMetaClass(parent) != RelationalDataSource.ICLASS) {
			parent = IMFRuntime.getInstance().getIObjectInfo(parent).getParent();
		}

		return (RelationalDataSource) parent;
	}

	/**
	 * A record counts as reusable exactly when no RelationalDataSource contains it.
	 */
	public static boolean isReusable(RelationalRecord record) {
		return getDataSource(record) == null;
	}
	
	/**
	 * Resolve the connection name for the associate record of this operation.
	 * 
	 * For reusable record, return the connection from connection name field.
	 * For non-reusable record, if connection name field has the connection information, return connection name field;
	 * else, resolve the connection configured in the data source, and return the connection name in RunTime config.
	 * 
	 * @param record
	 * @return connection name resolved
	 */
	public static String getConnectionName(RelationalRecord record) {
		String connName = record.getConnectionName();
		// A reusable record with no connection name returns that name as it is, null or empty. A
		// record inside a data source with no default configuration does the same.
		if((connName == null || connName.isEmpty())
				&& !isReusable(record)) {
			RelationalDataSource dataSource = getDataSource(record);
			RelationalDSORuntimeConfig config = dataSource.getDefaultDataConfig();
			if(config != null) {
				ObjectCloner objectClonerInstance = new ObjectCloner();
				// The configuration is resolved on a copy, so the data source's stored
				// configuration is not changed. A resolution failure yields an empty name.
				RelationalDSORuntimeConfig configCopy = (RelationalDSORuntimeConfig)objectClonerInstance.clone(config, 7);
				try {
					ModelResolverFactory.createInstance().resolve(configCopy);
					connName = configCopy.getConnectionName();
				} catch(ModelResolverException mre) {
					connName = EMPTY_STR;
				}
			}
		}
		
		return connName;
	}
	

    /**
     * Only the first read operation and the first write operation are examined.
     */
    public static List<RelationalRecord> getAllTables(RelationalDataSource ds) {
        List<RelationalRecord> tables = new ArrayList<RelationalRecord>();
        if (ds.hasReadOperations()) {
            ReadRelationalDataSourceOperation readDSO = (ReadRelationalDataSourceOperation) ds
            .getReadOperations().get(0);
            if (readDSO.hasTableDefinitions()) {
                List<RelationalRecord> srcTables = new ArrayList<RelationalRecord>(readDSO.getTableDefinitions());
                RelationalDSOAdapter.filterFakeQueryTable(srcTables);
                if (srcTables.size() > 0) {
                    tables.addAll(srcTables);
                }
            }

        }

        if (ds.hasWriteOperations()) {
            WriteRelationalDataSourceOperation writeDSO = (WriteRelationalDataSourceOperation) ds
            .getWriteOperations().get(0);
            RelationalRecord targetTable = writeDSO.getTableDefinition();
            // The write target is added only if the read operation did not already list it.
            if(targetTable != null && !tables.contains(targetTable)){
                tables.add(targetTable);
            }
        }

        return tables;
	}


    /**
     * Takes a MetaClass as the first parameter and uses the class to determine what
     * the minimum and maximum name lengths are for that MetaClass type. Verifies the
     * name parameter against these length values and returns a modified name if
     * needed.
     * @param metaclass IClass reference
     * @param name Original name.
     * @return Corrected or original name.
     */
    public static String sanitizeName(IClass metaclass, String name)
    {
        final StringBuilder buffer = new StringBuilder();
        
        // The builder holds a result only when sanitizeName returns true.
        IProperty nameProperty = metaclass.getProperty(NAME_PROPERTY);
        // A class without a name property leaves the name unchanged.
        if (nameProperty == null) {
            return name;
        }
        if (StandardNameUtils.sanitizeName(nameProperty, name, buffer)) {
            return buffer.toString();
        } else {
            return name;
        }
    }

    /**
     * Iterates through the list of RelationalRecordInstances and ensures the names of each
     * instance are unique.
     * @param list A list of RelationalRecordInstances.
     */
    public static void sanitizeRelationalInstances(List<RelationalRecordInstance> list) {
        // The names usually come from the underlying table names and must be
        // sanitized to avoid clashes.
        UniqueNameGenerator<RelationalRecordInstance> generatorInstance = new UniqueNameGenerator<RelationalRecordInstance>() {

            @Override
            public String getName(RelationalRecordInstance instance) {
                return RelationalDSOAdapter.sanitizeName(RelationalRecordInstance.ICLASS, instance.getName());
            }
        };
        generatorInstance.clear();
        // The length limit comes from the instance name property. All instances are registered
        // before any is renamed, so each generated name avoids the others.
        generatorInstance.setMaximumNameLength(RelationalRecordInstance.Properties.NAME
                .getMaxLength());
        generatorInstance.addObjects(list);
        for (RelationalRecordInstance instance : list) {
            String uniqueName = generatorInstance.getUniqueName(instance);
            instance.setName(uniqueName);
        }
    }
    
    /**
     * Renames the structural features of the relational fields so that they follow the unique
     * names provided for each column in each relational record instance.
     * @param instances
     * @param relationalFields
     */
    public static void sanitizeStructuralFeatures(List<RelationalRecordInstance> instances,
            List<RelationalField> relationalFields) {

        Map<Column, StructuralFeature> columnToFeatureMap = new HashMap<Column, StructuralFeature>();
        // Columns skipped by setField have no field, and therefore no feature to rename.
        for (RelationalField relationalField : relationalFields) {
            Column column = relationalField.getColumn();
            if (column != null) {
                columnToFeatureMap.put(column, relationalField.getFeature());
            }
        }
        
        UniqueStructuralFeatureNameProvider uniqueNameProvider = new UniqueStructuralFeatureNameProvider(instances);
        for (RelationalRecordInstance instance : instances) {
            RelationalRecord record = instance.getRecord();
            for (Column column : record.getColumns()) {
                String uniqueStructuralFeatureName = uniqueNameProvider.getUniqueStructuralFeatureName(instance, column);
                StructuralFeature feature = columnToFeatureMap.get(column);
                // A feature is renamed only when its current name differs from the unique name.
                if (feature != null && ! feature.getName().equals(uniqueStructuralFeatureName)) {
                    feature.setName(uniqueStructuralFeatureName);
                }
            }
        }
    }

    private static IClass getMetaClass(Object object) {
        return IMFRuntime.getInstance().getIClass(object);
    }

    private static Object getPropertyValue(Object object, IProperty property) {
        return getObjectInfo(object).get(property);
    }

    private static IObjectInfo getObjectInfo(Object object) {
        return IMFRuntime.getInstance().getIObjectInfo(object);
    }

    private static void setPropertyValue(Object object, IProperty property, Object value) {
        getObjectInfo(object).set(property, value);
    }
	private static IProperty getProperty(IClass metaClass, String propertyName) {
		return metaClass.getProperty(propertyName);
	}

	public SDKDBHintPositionEnum getDBHintPosition(String connectionType) {
		MetadataAdapter sdkAdapter = getSdkAdapter(connectionType);
		if (sdkAdapter != null) {
			SDKRuntimeInfo runtimeInfo = sdkAdapter.getRuntimeInfo();
			if (runtimeInfo != null) {
				return runtimeInfo.getDBHintPosition();
			}
		}
		// No adapter, or an adapter without runtime info, gives no hint position.
		return null;
	}

	public boolean isCapabilitySupported(String connectionType, SDKContextEnum context) {
		MetadataAdapter sdkAdapter = getSdkAdapter(connectionType);
		if (sdkAdapter != null) {
			return sdkAdapter.isCapabilitySupported(context);
		}
		// Capabilities are assumed supported when no SDK adapter is registered for the connection
		// type.
		return true;
	}

}
