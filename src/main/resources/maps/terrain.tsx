<?xml version="1.0" encoding="UTF-8"?>
<tileset version="1.2" name="terrain" tilewidth="32" tileheight="32" tilecount="17" columns="17">
 <image source="terrain.png" width="544" height="32"/>
 <tile id="0"><properties><property name="terrain" value="grass"/></properties></tile>
 <tile id="1"><properties><property name="terrain" value="road"/></properties></tile>
 <tile id="2"><properties><property name="terrain" value="trees"/></properties></tile>
 <tile id="3"><properties><property name="terrain" value="water"/></properties></tile>
 <tile id="4"><properties><property name="terrain" value="river"/></properties></tile>
 <tile id="5"><properties><property name="terrain" value="ford"/></properties></tile>
 <tile id="6"><properties><property name="terrain" value="bridge"/></properties></tile>
 <tile id="7"><properties><property name="terrain" value="village"/></properties></tile>
 <tile id="8"><properties><property name="terrain" value="Farmhouse"/></properties></tile>
 <tile id="9"><properties><property name="terrain" value="wall"/></properties></tile>
 <tile id="10"><properties><property name="terrain" value="orchard"/></properties></tile>
 <tile id="11"><properties><property name="terrain" value="wheat"/></properties></tile>
 <tile id="12"><properties><property name="terrain" value="sea"/></properties></tile>
 <tile id="13"><properties><property name="terrain" value="beach"/></properties></tile>
 <tile id="14"><properties><property name="terrain" value="mountain"/></properties></tile>
 <tile id="15"><properties><property name="elevation" value="1"/></properties></tile>
 <tile id="16"><properties><property name="elevation" value="2"/></properties></tile>
</tileset>
