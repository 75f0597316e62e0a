package com.zalsator.fdb.model.bean.main;

/**
 * Reply of ServerApi.getContractNotice. Nothing in the app reads a member of it yet, so it maps no field.
 * ContractNoticeDialog shows it.
 */
public class CrmContractRecordDto {
}
