<?xml version="1.0" encoding="ISO-8859-1" ?>
<!DOCTYPE helpset PUBLIC "-//Sun Microsystems Inc.//DTD JavaHelp HelpSet Version 2.0//EN" "http://java.sun.com/products/javahelp/helpset_2_0.dtd">
<helpset version="2.0">
  <title>Arensus Help</title>
  <maps>
    <homeID>top.title</homeID>
    <mapref location="arensusHelp_en.jhm"/>
  </maps>
  <view>
    <name>TOC</name>
    <label>Contents</label>
    <type>javax.help.TOCView</type>
    <data>arensusHelpTOC_en.xml</data>
  </view>
  <presentation default="true">
    <name>main window</name>
    <size width="640" height="480"/>
    <title>Arensus Help</title>
  </presentation>
  <presentation>
    <name>mainSW</name>
    <size width="400" height="300"/>
    <title>Arensus Help</title>
  </presentation>
</helpset>
