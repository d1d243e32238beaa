/*
 * Carries one ad-configuration row that links an app, an ad, its type, its source platform and a
 * condition, each as an id with a display name. It also holds the channel, version and install-day
 * ranges, timing values, daily limit, placement, sort order and status that go with it. Each
 * getter returns its field and each setter stores its argument as given, with no range checks,
 * defaults or links between fields. The setters return void, so unlike the builder-style model
 * classes, values cannot be set in one chained expression.
 */
package com.zennora.assistant.model.vo;

public class AdResultVo {
    /**
     * Every field is a boxed Integer or a String with no initializer, so an unset field is null,
     * and reading an unset Integer into an int throws NullPointerException.
     */
    private Integer id;
    /**
     * Each id field and its matching name field are set separately, so setting apkId leaves
     * apkName untouched and the two can disagree.
     */
    private Integer apkId; // 应用id
    private String apkName; // 应用名称
    private Integer adId; // 广告id
    private String adName; // 广告名称
    private Integer adTypeId; // 广告类型id
    private String adTypeName; // 广告类型名称
    private Integer adSourceId; // 广告平台id
    private String adSourceName; // 广告平台名称
    private Integer conditionId; // 条件id
    private String apkChannel; // 渠道
    /**
     * Nothing here keeps versionCodeMin at or below versionCodeMax; the two bounds are stored and
     * returned independently.
     */
    private Integer versionCodeMin; // 最小版本号
    private Integer versionCodeMax; // 最大版本号
    /**
     * As with the version range, the two day bounds are stored separately and never compared with
     * each other.
     */
    private Integer installDayMin; // 安装最小天数
    private Integer installDayMax; // 安装最大天数
    /**
     * The timing fields are plain integers with no unit conversion in this class; whatever number
     * is set is what the getter returns.
     */
    private Integer delayTimes; // 延迟生效次数
    private Integer delayMin; // 延迟时间
    private Integer intervalMin; // 两次广告间隔时间
    private Integer avoidMin; // 广告避免时段
    private Integer dayLimit; // 广告日上限
    private Integer codeId; // 广告位id
    private Integer sortId; // 排序
    /**
     * Stored and returned as set; this class gives it no special handling and filters nothing on
     * it.
     */
    private Integer del;
    private Integer status; // 上下线状态

    public Integer getId() {
        return id;
    }

    /**
     * Like every setter below, this overwrites the field with the argument, including null, and
     * returns nothing.
     */
    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getApkId() {
        return apkId;
    }

    public void setApkId(Integer apkId) {
        this.apkId = apkId;
    }

    public String getApkName() {
        return apkName;
    }

    public void setApkName(String apkName) {
        this.apkName = apkName;
    }

    public Integer getAdId() {
        return adId;
    }

    public void setAdId(Integer adId) {
        this.adId = adId;
    }

    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public Integer getAdTypeId() {
        return adTypeId;
    }

    public void setAdTypeId(Integer adTypeId) {
        this.adTypeId = adTypeId;
    }

    public String getAdTypeName() {
        return adTypeName;
    }

    public void setAdTypeName(String adTypeName) {
        this.adTypeName = adTypeName;
    }

    public Integer getAdSourceId() {
        return adSourceId;
    }

    public void setAdSourceId(Integer adSourceId) {
        this.adSourceId = adSourceId;
    }

    public String getAdSourceName() {
        return adSourceName;
    }

    public void setAdSourceName(String adSourceName) {
        this.adSourceName = adSourceName;
    }

    public Integer getConditionId() {
        return conditionId;
    }

    public void setConditionId(Integer conditionId) {
        this.conditionId = conditionId;
    }

    public String getApkChannel() {
        return apkChannel;
    }

    public void setApkChannel(String apkChannel) {
        this.apkChannel = apkChannel;
    }

    public Integer getVersionCodeMin() {
        return versionCodeMin;
    }

    public void setVersionCodeMin(Integer versionCodeMin) {
        this.versionCodeMin = versionCodeMin;
    }

    public Integer getVersionCodeMax() {
        return versionCodeMax;
    }

    public void setVersionCodeMax(Integer versionCodeMax) {
        this.versionCodeMax = versionCodeMax;
    }

    public Integer getInstallDayMin() {
        return installDayMin;
    }

    public void setInstallDayMin(Integer installDayMin) {
        this.installDayMin = installDayMin;
    }

    public Integer getInstallDayMax() {
        return installDayMax;
    }

    public void setInstallDayMax(Integer installDayMax) {
        this.installDayMax = installDayMax;
    }

    public Integer getDelayTimes() {
        return delayTimes;
    }

    public void setDelayTimes(Integer delayTimes) {
        this.delayTimes = delayTimes;
    }

    public Integer getDelayMin() {
        return delayMin;
    }

    public void setDelayMin(Integer delayMin) {
        this.delayMin = delayMin;
    }

    public Integer getIntervalMin() {
        return intervalMin;
    }

    public void setIntervalMin(Integer intervalMin) {
        this.intervalMin = intervalMin;
    }

    public Integer getAvoidMin() {
        return avoidMin;
    }

    public void setAvoidMin(Integer avoidMin) {
        this.avoidMin = avoidMin;
    }

    public Integer getDayLimit() {
        return dayLimit;
    }

    public void setDayLimit(Integer dayLimit) {
        this.dayLimit = dayLimit;
    }

    public Integer getCodeId() {
        return codeId;
    }

    public void setCodeId(Integer codeId) {
        this.codeId = codeId;
    }

    public Integer getSortId() {
        return sortId;
    }

    public void setSortId(Integer sortId) {
        this.sortId = sortId;
    }

    public Integer getDel() {
        return del;
    }

    public void setDel(Integer del) {
        this.del = del;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order by concatenation, so unset fields show as null.
        // String fields are single-quoted, which gives, for example, apkName='null' when no name
        // was set.
        return "AdResultVo{" +
                "id=" + id +
                ", apkId=" + apkId +
                ", apkName='" + apkName + '\'' +
                ", adId=" + adId +
                ", adName='" + adName + '\'' +
                ", adTypeId=" + adTypeId +
                ", adTypeName='" + adTypeName + '\'' +
                ", adSourceId=" + adSourceId +
                ", adSourceName='" + adSourceName + '\'' +
                ", conditionId=" + conditionId +
                ", apkChannel='" + apkChannel + '\'' +
                ", versionCodeMin=" + versionCodeMin +
                ", versionCodeMax=" + versionCodeMax +
                ", installDayMin=" + installDayMin +
                ", installDayMax=" + installDayMax +
                ", delayTimes=" + delayTimes +
                ", delayMin=" + delayMin +
                ", intervalMin=" + intervalMin +
                ", avoidMin=" + avoidMin +
                ", dayLimit=" + dayLimit +
                ", codeId=" + codeId +
                ", sortId=" + sortId +
                ", del=" + del +
                ", status=" + status +
                '}';
    }
}
