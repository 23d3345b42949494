package com.jalrivik.manager.domain.parameter;

public class ForeignPam {

	public String id;//		        否
	public String memberId;//		否	        住户(普通)id
	public String firstName;//		是		    名字
	public String lastName;//		是		    姓
	public Integer sex;//			是		    性别(0-男;1-女)
	public String birthDate;//		是		    出生日期(yyyy-MM-dd)
	public String realNamePhoto;//	是		    本人照片
	public Integer idType;//		是		    证件类型(0-护照;1-身份证...)
	public Integer nationality;//	是		    国籍(中国id=1，其他自取)
	public String certificateExpireDate;//	否	证件有效期至
	public String certificateFrontPhoto;//	否	证件正面照
	public String certificateReversePhoto;//否	证件反面照
    public String idNumber;//		否		    证件号码
}
