/*
 * Holds the form values for an identity application as public String fields. The fields are filled
 * through one of three constructors that take different subsets, and can be changed later through
 * setters. Getters turn a null field into an empty string, so code reading through them never sees
 * null, while code reading the public fields directly can. Fields a constructor does not take stay
 * null; for example, the 13-argument form leaves phone, foreignCompany, roleId and area unset.
 */
package com.jw.waterprotection.bean;

public class ApplyIdentityParamBean {


    /**
     * waterId : 水域id
     * waterType : 水域类型code
     * roleId : 申请角色id
     * name : 姓名
     * phone : 手机号
     * office : 单位
     * insId : 主体id
     * photo : 证件照路径
     * politicalOutLook : 政治面貌
     * area : 围区面积
     * address : 居住地址
     * foreignCompany : 外包机构ID
     */
    public String name;
    public String waterId;
    public String waterType;
    public String waterName;
    /**
     * The four enterprise fields are set only by the first constructor or by their setters.
     */
    public String enterpriseName;
    public String businessLicense;
    public String enterpriseMobile;
    public String enterpriseMobileCode;
    public String office;
    public String politicalOutLook;
    /**
     * area has no getter or setter; only the 14-argument constructor sets it, and otherwise it is
     * read or written through the public field.
     */
    public String area;
    public String address;
    public String photo;
    public String insId;
    public String phone;
    public String foreignCompany;
    public String roleId;

    /**
     * Takes the enterprise fields (name, licence, mobile and its code) but not phone, roleId or
     * foreignCompany, so those read back as empty strings through their getters.
     */
    public ApplyIdentityParamBean(String name,
                                  String waterId,
                                  String waterType,
                                  String waterName,
                                  String enterpriseName,
                                  String businessLicense,
                                  String enterpriseMobile,
                                  String enterpriseMobileCode,
                                  String office,
                                  String politicalOutLook,
                                  String address,
                                  String photo,
                                  String insId)
    {
        // Arguments are assigned by name in parameter order. Because every parameter is a String,
        // swapping two arguments at a call site still compiles.
        this.name = name;
        this.waterId = waterId;
        this.waterType = waterType;
        this.waterName = waterName;
        this.enterpriseName = enterpriseName;
        this.businessLicense = businessLicense;
        this.enterpriseMobile = enterpriseMobile;
        this.enterpriseMobileCode = enterpriseMobileCode;
        this.office = office;
        this.politicalOutLook = politicalOutLook;
        this.address = address;
        this.photo = photo;
        this.insId = insId;
    }

    /**
     * Takes phone, foreignCompany and roleId in place of the enterprise fields; enterpriseName,
     * businessLicense, enterpriseMobile and enterpriseMobileCode stay null.
     */
    public ApplyIdentityParamBean(String name,
                                  String waterId,
                                  String waterType,
                                  String waterName,
                                  String office,
                                  String politicalOutLook,
                                  String address,
                                  String photo,
                                  String insId,
                                  String phone,
                                  String foreignCompany,
                                  String roleId)
    {
        this.name = name;
        this.waterId = waterId;
        this.waterType = waterType;
        this.waterName = waterName;
        this.office = office;
        this.politicalOutLook = politicalOutLook;
        this.address = address;
        this.photo = photo;
        this.insId = insId;
        this.phone = phone;
        this.foreignCompany = foreignCompany;
        this.roleId = roleId;
    }

    // the last parameter is not stored
    public ApplyIdentityParamBean(String name, String waterId, String waterType, String waterName, String office, String politicalOutLook, String address, String photo, String insId, String phone, String foreignCompany, String roleId, String area, String ignored)
    {
        // Makes the same assignments as the 12-argument form, plus area, which comes right after
        // roleId in the argument order.
        this.name = name;
        this.waterId = waterId;
        this.waterType = waterType;
        this.waterName = waterName;
        this.office = office;
        this.politicalOutLook = politicalOutLook;
        this.address = address;
        this.photo = photo;
        this.insId = insId;
        this.phone = phone;
        this.foreignCompany = foreignCompany;
        this.roleId = roleId;
        this.area = area;
    }

    /**
     * Each getter below returns "" for a null field rather than null, so empty and missing values
     * look the same to callers.
     */
    public String getAddress()
    {
        return address == null ? "" : address;
    }

    public String getBusinessLicense()
    {
        // Returns empty for beans from the 12- and 14-argument constructors, which do not take the
        // licence.
        return businessLicense == null ? "" : businessLicense;
    }

    public String getEnterpriseMobile()
    {
        return enterpriseMobile == null ? "" : enterpriseMobile;
    }

    public String getEnterpriseMobileCode()
    {
        return enterpriseMobileCode == null ? "" : enterpriseMobileCode;
    }

    public String getEnterpriseName()
    {
        return enterpriseName == null ? "" : enterpriseName;
    }

    public String getForeignCompany()
    {
        return foreignCompany == null ? "" : foreignCompany;
    }

    public String getInsId()
    {
        return insId == null ? "" : insId;
    }

    public String getName()
    {
        return name == null ? "" : name;
    }

    public String getOffice()
    {
        return office == null ? "" : office;
    }

    public String getPhone()
    {
        // Returns empty for beans built by the 13-argument constructor until setPhone is called.
        return phone == null ? "" : phone;
    }

    public String getPhoto()
    {
        return photo == null ? "" : photo;
    }

    public String getPoliticalOutLook()
    {
        return politicalOutLook == null ? "" : politicalOutLook;
    }

    public String getRoleId()
    {
        // Returns empty for beans built by the 13-argument constructor, which does not take
        // roleId.
        return roleId == null ? "" : roleId;
    }

    public String getWaterId()
    {
        return waterId == null ? "" : waterId;
    }

    public String getWaterName()
    {
        return waterName == null ? "" : waterName;
    }

    public String getWaterType()
    {
        return waterType == null ? "" : waterType;
    }

    /**
     * Setters store the argument as given, null included; the getters above then report it as "".
     */
    public void setAddress(String address)
    {
        this.address = address;
    }

    public void setBusinessLicense(String businessLicense)
    {
        this.businessLicense = businessLicense;
    }

    public void setEnterpriseMobile(String enterpriseMobile)
    {
        this.enterpriseMobile = enterpriseMobile;
    }

    public void setEnterpriseMobileCode(String enterpriseMobileCode)
    {
        this.enterpriseMobileCode = enterpriseMobileCode;
    }

    public void setEnterpriseName(String enterpriseName)
    {
        this.enterpriseName = enterpriseName;
    }

    public void setForeignCompany(String foreignCompany)
    {
        this.foreignCompany = foreignCompany;
    }

    public void setInsId(String insId)
    {
        this.insId = insId;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setOffice(String office)
    {
        this.office = office;
    }

    public void setPhone(String phone)
    {
        this.phone = phone;
    }

    public void setPhoto(String photo)
    {
        this.photo = photo;
    }

    public void setPoliticalOutLook(String politicalOutLook)
    {
        this.politicalOutLook = politicalOutLook;
    }

    public void setRoleId(String roleId)
    {
        this.roleId = roleId;
    }

    public void setWaterId(String waterId)
    {
        this.waterId = waterId;
    }

    public void setWaterName(String waterName)
    {
        this.waterName = waterName;
    }

    public void setWaterType(String waterType)
    {
        this.waterType = waterType;
    }
}
